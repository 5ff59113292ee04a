package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InstallmentRequest objects from a Parcel through the protected constructor and
 * allocates InstallmentRequest arrays of the requested size.
 */
final class InstallmentRequestCreator implements Parcelable.Creator<InstallmentRequest> {
    @Override
    public final InstallmentRequest createFromParcel(Parcel source) {
        return new InstallmentRequest(source);
    }

    @Override
    public final InstallmentRequest[] newArray(int size) {
        return new InstallmentRequest[size];
    }
}
