package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Order objects from a Parcel through the protected constructor and allocates Order
 * arrays of the requested size.
 */
final class OrderCreator implements Parcelable.Creator<Order> {
    @Override
    public final Order createFromParcel(Parcel source) {
        return new Order(source);
    }

    @Override
    public final Order[] newArray(int size) {
        return new Order[size];
    }
}
