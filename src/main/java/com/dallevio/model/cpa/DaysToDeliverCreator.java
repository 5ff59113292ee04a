/*
 * Rebuilds DaysToDeliver objects from a Parcel through the protected constructor and allocates
 * DaysToDeliver arrays of the requested size.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

final class DaysToDeliverCreator implements Parcelable.Creator<DaysToDeliver> {
    @Override
    public final DaysToDeliver createFromParcel(Parcel source) {
        return new DaysToDeliver(source);
    }

    @Override
    public final DaysToDeliver[] newArray(int size) {
        return new DaysToDeliver[size];
    }
}
