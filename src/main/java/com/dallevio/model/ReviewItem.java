/*
 * Attaches a label to a list of ReviewValues entries and makes the pair Parcelable. getValues
 * returns the stored list itself.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReviewItem implements Parcelable {
    private String label;
    private List<ReviewValues> values;

    public String getLabel() {
        return label;
    }

    public List<ReviewValues> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        // Each ReviewValues element is written through writeTypedList, and the constructor
        // restores the list with ReviewValues.CREATOR, so that CREATOR must read exactly what
        // ReviewValues writes.
        dest.writeTypedList(this.values);
    }

    public ReviewItem() {
    }

    protected ReviewItem(Parcel in) {
        this.label = in.readString();
        this.values = in.createTypedArrayList(ReviewValues.CREATOR);
    }

    public static final Parcelable.Creator<ReviewItem> CREATOR = new Parcelable.Creator<ReviewItem>() {
        @Override
        public ReviewItem createFromParcel(Parcel source) {
            return new ReviewItem(source);
        }

        @Override
        public ReviewItem[] newArray(int size) {
            return new ReviewItem[size];
        }
    };
}
