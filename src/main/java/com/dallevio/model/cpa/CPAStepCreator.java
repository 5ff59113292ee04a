/*
 * Parcelable.Creator that rebuilds CPAStep from a Parcel through its protected constructor and
 * allocates CPAStep arrays.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

final class CPAStepCreator implements Parcelable.Creator<CPAStep> {
    public final CPAStep createFromParcel(final Parcel source) {
        return new CPAStep(source);
    }

    public final CPAStep[] newArray(final int size) {
        return new CPAStep[size];
    }
}
