/*
 * Groups reviews under a title, together with a nextPage string and a list of Review items, all in
 * public fields, and parcels them.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReviewCategory implements Parcelable {
    public String title;
    public String nextPage;
    public ArrayList<Review> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.nextPage);
        // Items go last as a typed list. The Parcel constructor reads them with Review.CREATOR
        // after the two strings, and a null list comes back as null.
        dest.writeTypedList(this.items);
    }

    public ReviewCategory() { }

    protected ReviewCategory(Parcel in) {
        this.title = in.readString();
        this.nextPage = in.readString();
        this.items = in.createTypedArrayList(Review.CREATOR);
    }

    public static final Creator<ReviewCategory> CREATOR = new Creator<ReviewCategory>() {
        @Override
        public ReviewCategory createFromParcel(Parcel source) {
            return new ReviewCategory(source);
        }

        @Override
        public ReviewCategory[] newArray(int size) {
            return new ReviewCategory[size];
        }
    };
}
