/*
 * Holds a sort option as two strings, a label and a value, with getters only, and copies them
 * through a Parcel, label first.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sort option; the value is the link that gives the results in that order.
 */
public class Sorts implements Parcelable {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are strings, so the Parcel cannot detect a swapped order. The constructor
        // must read label then value, exactly as written here.
        dest.writeString(this.label);
        dest.writeString(this.value);
    }

    public Sorts() {
    }

    protected Sorts(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<Sorts> CREATOR = new Parcelable.Creator<Sorts>() {
        @Override
        public Sorts createFromParcel(Parcel source) {
            return new Sorts(source);
        }

        @Override
        public Sorts[] newArray(int size) {
            return new Sorts[size];
        }
    };
}
