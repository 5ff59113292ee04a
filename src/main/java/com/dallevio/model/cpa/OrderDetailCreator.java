package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds OrderDetail objects from a Parcel via the protected constructor and allocates
 * OrderDetail arrays of the requested size.
 */
final class OrderDetailCreator implements Parcelable.Creator<OrderDetail> {
    @Override
    public final OrderDetail createFromParcel(Parcel source) {
        return new OrderDetail(source);
    }

    @Override
    public final OrderDetail[] newArray(int size) {
        return new OrderDetail[size];
    }
}
