/*
 * Parcelable.Creator for CancelationCause: createFromParcel calls the protected Parcel
 * constructor, and newArray allocates an array of the given size.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

final class CancelationCauseCreator implements Parcelable.Creator<CancelationCause> {
    public final CancelationCause createFromParcel(final Parcel source) {
        return new CancelationCause(source);
    }

    public final CancelationCause[] newArray(final int size) {
        return new CancelationCause[size];
    }
}
