/*
 * Wraps a single text string and carries it through a Parcel.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewValues implements Parcelable {

    private String text;

    /**
     * In this class, text is assigned only by the Parcel constructor. After the no-argument
     * constructor it is null.
     */
    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null text is written as a null string and read back as null.
        dest.writeString(this.text);
    }

    public ReviewValues() {
    }

    protected ReviewValues(Parcel in) {
        this.text = in.readString();
    }

    public static final Parcelable.Creator<ReviewValues> CREATOR = new Parcelable.Creator<ReviewValues>() {
        @Override
        public ReviewValues createFromParcel(Parcel source) {
            return new ReviewValues(source);
        }

        @Override
        public ReviewValues[] newArray(int size) {
            return new ReviewValues[size];
        }
    };
}
