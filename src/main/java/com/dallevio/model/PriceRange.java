/*
 * Holds a price filter range, made of an allow flag, a label and min and max bounds stored as
 * PriceRangeItem objects, and flattens it into an Android Parcel. The write method and the Parcel
 * constructor must handle the fields in the same order, because a Parcel is read back by position
 * with no field names.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceRange implements Parcelable {
    private boolean allow;
    private String label;
    private PriceRangeItem priceMin;
    private PriceRangeItem priceMax;

    public boolean isAllow() {
        return allow;
    }

    public String getLabel() {
        return label;
    }

    public PriceRangeItem getPriceMin() {
        return priceMin;
    }

    public PriceRangeItem getPriceMax() {
        return priceMax;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as a single byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.allow ? (byte) 1 : (byte) 0);
        dest.writeString(this.label);
        dest.writeParcelable(this.priceMin, flags);
        dest.writeParcelable(this.priceMax, flags);
    }

    public PriceRange() {
    }

    protected PriceRange(Parcel in) {
        this.allow = in.readByte() != 0;
        this.label = in.readString();
        this.priceMin = in.readParcelable(PriceRangeItem.class.getClassLoader());
        this.priceMax = in.readParcelable(PriceRangeItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<PriceRange> CREATOR = new Parcelable.Creator<PriceRange>() {
        @Override
        public PriceRange createFromParcel(Parcel source) {
            return new PriceRange(source);
        }

        @Override
        public PriceRange[] newArray(int size) {
            return new PriceRange[size];
        }
    };
}
