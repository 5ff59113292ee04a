package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds FragmentState objects from a Parcel through the package-private constructor and
 * allocates FragmentState arrays of the requested size.
 */
final class FragmentStateCreator implements Parcelable.Creator<FragmentState> {
    @Override
    public final FragmentState createFromParcel(Parcel source) {
        return new FragmentState(source);
    }

    @Override
    public final FragmentState[] newArray(int size) {
        return new FragmentState[size];
    }
}
