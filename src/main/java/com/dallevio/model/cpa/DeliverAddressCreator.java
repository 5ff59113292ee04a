/*
 * Rebuilds DeliverAddress objects from a Parcel via the protected constructor and allocates
 * DeliverAddress arrays of the requested size.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

final class DeliverAddressCreator implements Parcelable.Creator<DeliverAddress> {
    @Override
    public final DeliverAddress createFromParcel(Parcel source) {
        return new DeliverAddress(source);
    }

    @Override
    public final DeliverAddress[] newArray(int size) {
        return new DeliverAddress[size];
    }
}
