/*
 * Holds one ad slot and parcels it: the provider as a string, then the parameters as a map written
 * with writeMap and read back with readHashMap, so the restored map is always a HashMap.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * An ad slot of the home: the provider and the parameters it loads the ad with.
 */
public class Ad implements Parcelable {

    public String provider;
    public Map<String, String> parameters;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provider);
        // A null map is written as a null marker and read back as null.
        dest.writeMap(this.parameters);
    }

    public Ad() {
    }

    protected Ad(Parcel in) {
        this.provider = in.readString();
        //noinspection unchecked
        this.parameters = in.readHashMap(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<Ad> CREATOR = new Parcelable.Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel source) {
            return new Ad(source);
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };
}
