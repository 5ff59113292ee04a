/*
 * Rebuilds CreditCard objects from a Parcel through CreditCard's protected constructor and
 * allocates CreditCard arrays for the framework.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

final class CreditCardCreator implements Parcelable.Creator<CreditCard> {
    @Override
    public final CreditCard createFromParcel(Parcel source) {
        return new CreditCard(source);
    }

    @Override
    public final CreditCard[] newArray(int size) {
        return new CreditCard[size];
    }
}
