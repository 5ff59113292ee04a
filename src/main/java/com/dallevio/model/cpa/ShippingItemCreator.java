/*
 * Supplies ShippingItem.CREATOR, rebuilding single items from a Parcel via the protected
 * constructor and allocating arrays of the requested size.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator do objeto ShippingItem
 */
final class ShippingItemCreator implements Parcelable.Creator<ShippingItem> {
	@Override
	public final ShippingItem createFromParcel(final Parcel in) {
		return new ShippingItem(in);
	}

	@Override
	public final ShippingItem[] newArray(final int size) {
		return new ShippingItem[size];
	}
}
