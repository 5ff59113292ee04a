package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Installment objects from a Parcel via the protected constructor and allocates
 * Installment arrays of the requested size.
 */
final class InstallmentCreator implements Parcelable.Creator<Installment> {
    @Override
    public final Installment createFromParcel(Parcel source) {
        return new Installment(source);
    }

    @Override
    public final Installment[] newArray(int size) {
        return new Installment[size];
    }
}
