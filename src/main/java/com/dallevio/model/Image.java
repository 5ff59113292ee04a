/*
 * Wraps a single image string, large, and carries it through a Parcel as one string.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Image implements Parcelable {

    private String large;

    public String getLarge() {
        return large;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With only one field, the stream holds just this string. A null value is written and read
        // back as null.
        dest.writeString(this.large);
    }

    public Image() {
    }

    protected Image(Parcel in) {
        this.large = in.readString();
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
