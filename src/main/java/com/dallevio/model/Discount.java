/*
 * Holds a discount percentage and a badge image string and copies them through a Parcel, the int
 * before the string.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Discount implements Parcelable {

    /**
     * Nothing in this class limits the value to 0..100, so any int passes through unchanged.
     */
    private int percent;
    private String badgeImage;

    public int getPercent() {
        return percent;
    }

    public String getBadgeImage() {
        return badgeImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An int cannot be null, so a percent that was never set is written and read back as 0.
        dest.writeInt(this.percent);
        dest.writeString(this.badgeImage);
    }

    public Discount() {
    }

    protected Discount(Parcel in) {
        this.percent = in.readInt();
        this.badgeImage = in.readString();
    }

    public static final Parcelable.Creator<Discount> CREATOR = new Parcelable.Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel source) {
            return new Discount(source);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
}
