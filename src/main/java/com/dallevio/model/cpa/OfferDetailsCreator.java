package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds OfferDetails objects from a Parcel via the protected constructor and allocates
 * OfferDetails arrays of the requested size.
 */
final class OfferDetailsCreator implements Parcelable.Creator<OfferDetails> {
    @Override
    public final OfferDetails createFromParcel(Parcel source) {
        return new OfferDetails(source);
    }

    @Override
    public final OfferDetails[] newArray(int size) {
        return new OfferDetails[size];
    }
}
