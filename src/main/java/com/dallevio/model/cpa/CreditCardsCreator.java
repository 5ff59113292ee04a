/*
 * Rebuilds CreditCards objects from a Parcel via the protected constructor and allocates
 * CreditCards arrays of the requested size.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

final class CreditCardsCreator implements Parcelable.Creator<CreditCards> {
    @Override
    public final CreditCards createFromParcel(Parcel source) {
        return new CreditCards(source);
    }

    @Override
    public final CreditCards[] newArray(int size) {
        return new CreditCards[size];
    }
}
