/*
 * Holds a banner's link and thumbnail strings and parcels them.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * In this code only the Parcel constructor assigns link and thumbnail, so they are read-only after
 * creation.
 */
public class Banner implements Parcelable {

    private String link;
    private String thumbnail;

    public String getLink() {
        return link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The link goes first, then the thumbnail, and Banner(Parcel) reads them back in that same
        // order.
        dest.writeString(this.link);
        dest.writeString(this.thumbnail);
    }

    public Banner() {
    }

    protected Banner(Parcel in) {
        this.link = in.readString();
        this.thumbnail = in.readString();
    }

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
