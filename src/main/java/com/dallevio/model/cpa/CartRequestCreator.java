/*
 * Parcelable.Creator for CartRequest: passes each read to the protected Parcel constructor and
 * sizes arrays on request.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

final class CartRequestCreator implements Parcelable.Creator<CartRequest> {
    public final CartRequest createFromParcel(final Parcel source) {
        return new CartRequest(source);
    }

    public final CartRequest[] newArray(final int size) {
        return new CartRequest[size];
    }
}
