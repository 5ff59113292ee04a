package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds responses through the protected CPAResponse(Parcel) constructor.
 */
final class CPAResponseCreator implements Parcelable.Creator<CPAResponse> {
    public final CPAResponse createFromParcel(final Parcel source) {
        return new CPAResponse(source);
    }

    public final CPAResponse[] newArray(final int size) {
        return new CPAResponse[size];
    }
}
