/*
 * Rebuilds WishListItem objects from a Parcel through its protected constructor, and allocates
 * WishListItem arrays on request.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WishListItemCreator implements Parcelable.Creator<WishListItem> {
    public final WishListItem createFromParcel(final Parcel source) {
        return new WishListItem(source);
    }

    public final WishListItem[] newArray(final int size) {
        return new WishListItem[size];
    }
}
