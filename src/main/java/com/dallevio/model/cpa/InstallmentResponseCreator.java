package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InstallmentResponse objects from a Parcel through the protected constructor and
 * allocates InstallmentResponse arrays of the requested size.
 */
final class InstallmentResponseCreator implements Parcelable.Creator<InstallmentResponse> {
    @Override
    public final InstallmentResponse createFromParcel(Parcel source) {
        return new InstallmentResponse(source);
    }

    @Override
    public final InstallmentResponse[] newArray(int size) {
        return new InstallmentResponse[size];
    }
}
