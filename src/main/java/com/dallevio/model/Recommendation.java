/*
 * Pairs a numeric recommendation value with a color string in public fields and parcels them as an
 * int followed by a string.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Recommendation implements Parcelable {
    public int value;
    public String color;

    public Recommendation() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.value);
        dest.writeString(this.color);
    }

    protected Recommendation(Parcel in) {
        // Reads in the same int-then-string order the write method uses. Reading in a different
        // order would misread the Parcel's contents.
        this.value = in.readInt();
        this.color = in.readString();
    }

    public static final Creator<Recommendation> CREATOR = new Creator<Recommendation>() {
        @Override
        public Recommendation createFromParcel(Parcel source) {
            return new Recommendation(source);
        }

        @Override
        public Recommendation[] newArray(int size) {
            return new Recommendation[size];
        }
    };
}
