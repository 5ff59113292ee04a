/*
 * Parcelable.Creator for Addresses: passes each read to the protected Parcel constructor and sizes
 * arrays on request.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressesCreator implements Parcelable.Creator<Addresses> {
    public final Addresses createFromParcel(final Parcel source) {
        return new Addresses(source);
    }

    public final Addresses[] newArray(final int size) {
        return new Addresses[size];
    }
}
