/*
 * Creates UpdateApplication objects from a Parcel through the protected constructor, and builds
 * arrays of the requested size.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UpdateApplicationCreator implements Parcelable.Creator<UpdateApplication> {
    public final UpdateApplication createFromParcel(Parcel source) {
        return new UpdateApplication(source);
    }

    public final UpdateApplication[] newArray(int size) {
        return new UpdateApplication[size];
    }
}
