/*
 * Lets Android rebuild OrderStatus instances and arrays from Parcel data by delegating to the
 * protected OrderStatus constructor.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator do objeto OrderStatus
 */
final class OrderStatusCreator implements Parcelable.Creator<OrderStatus> {
	@Override
	public final OrderStatus createFromParcel(final Parcel in) {
		return new OrderStatus(in);
	}

	@Override
	public final OrderStatus[] newArray(final int size) {
		return new OrderStatus[size];
	}
}
