/*
 * Wraps a list of stores so it can travel between Android components as one Parcelable; the stores
 * are written and read as a typed list through Store.CREATOR.
 */
package com.dallevio.model;

import android.os.Parcelable;

import java.util.ArrayList;

public class NearBy implements Parcelable {

    private ArrayList<Store> stores;

    public NearBy() {
    }

    public ArrayList<Store> getStores() {
        return stores;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeTypedList(this.stores);
    }

    protected NearBy(android.os.Parcel in) {
        // createTypedArrayList returns null where a null list was written, so getStores can return
        // null after restoring.
        this.stores = in.createTypedArrayList(Store.CREATOR);
    }

    public static final Creator<NearBy> CREATOR = new Creator<NearBy>() {
        @Override
        public NearBy createFromParcel(android.os.Parcel source) {
            return new NearBy(source);
        }

        @Override
        public NearBy[] newArray(int size) {
            return new NearBy[size];
        }
    };
}
