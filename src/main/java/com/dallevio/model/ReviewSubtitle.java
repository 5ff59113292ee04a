/*
 * Wraps only a list of ReviewValues, the same element type ReviewItem uses but with no label, and
 * parcels it as one typed list.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReviewSubtitle implements Parcelable {
    private List<ReviewValues> values;

    public List<ReviewValues> getValues() {
        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.values);
    }

    public ReviewSubtitle() {
    }

    protected ReviewSubtitle(Parcel in) {
        // With no other fields, this one list is the whole Parcel payload. A null list written out
        // is read back as null.
        this.values = in.createTypedArrayList(ReviewValues.CREATOR);
    }

    public static final Parcelable.Creator<ReviewSubtitle> CREATOR = new Parcelable.Creator<ReviewSubtitle>() {
        @Override
        public ReviewSubtitle createFromParcel(Parcel source) {
            return new ReviewSubtitle(source);
        }

        @Override
        public ReviewSubtitle[] newArray(int size) {
            return new ReviewSubtitle[size];
        }
    };
}
