/*
 * Parcelable.Creator that rebuilds Contact through its protected Parcel constructor and allocates
 * Contact arrays.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactCreator implements Parcelable.Creator<Contact> {
    public final Contact createFromParcel(final Parcel source) {
        return new Contact(source);
    }

    public final Contact[] newArray(final int size) {
        return new Contact[size];
    }
}
