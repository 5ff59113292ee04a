/*
 * Wraps the item list of a user collection and parcels it as a typed list of WishListItem.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A named list of the user on the server (e.g. a wish list) with its items.
 */
public class BwsCollection implements Parcelable {

    private List<WishListItem> items;

    public List<WishListItem> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the length, then each item through its own writeToParcel; a null
        // list is written as length -1.
        dest.writeTypedList(this.items);
    }

    public BwsCollection() {
    }

    protected BwsCollection(Parcel in) {
        // createTypedArrayList rebuilds each item through WishListItem.CREATOR and returns null
        // when the length read is -1.
        this.items = in.createTypedArrayList(WishListItem.CREATOR);
    }

    public static final Parcelable.Creator<BwsCollection> CREATOR = new Parcelable.Creator<BwsCollection>() {
        @Override
        public BwsCollection createFromParcel(Parcel source) {
            return new BwsCollection(source);
        }

        @Override
        public BwsCollection[] newArray(int size) {
            return new BwsCollection[size];
        }
    };
}
