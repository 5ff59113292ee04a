/*
 * Holds a quantity, an interest value and a Price, and moves them between Android components as a
 * Parcelable; its name matches Android's Parcel, so the Android class is written fully qualified
 * throughout.
 */
package com.dallevio.model;

import android.os.Parcelable;

public class Parcel implements Parcelable {

    private double interest;
    private int quantity;
    private Price value;

    public double getInterest() {
        return interest;
    }

    public int getQuantity() {
        return quantity;
    }

    public Price getValue() {
        return value;
    }

    public String getFormattedValue() {
        // Returns the Price's preformatted text; a null value throws NullPointerException.
        return value.getFormattedValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Order is quantity, value, interest, not declaration order, and the constructor reads the
        // same sequence.
        dest.writeInt(this.quantity);
        dest.writeParcelable(this.value, flags);
        dest.writeDouble(this.interest);
    }

    public Parcel() {
    }

    protected Parcel(android.os.Parcel in) {
        this.quantity = in.readInt();
        this.value = in.readParcelable(Price.class.getClassLoader());
        this.interest = in.readDouble();
    }

    public static final Creator<Parcel> CREATOR = new Creator<Parcel>() {
        @Override
        public Parcel createFromParcel(android.os.Parcel source) {
            return new Parcel(source);
        }

        @Override
        public Parcel[] newArray(int size) {
            return new Parcel[size];
        }
    };
}
