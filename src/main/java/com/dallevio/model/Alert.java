/*
 * Holds whether a price alert is on and the price it targets. Both values are exposed through
 * getters only, and the class parcels them.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Price alert of a product in the wish list.
 */
public class Alert implements Parcelable {

    private boolean enabled;
    private Price targetPrice;

    public boolean isEnabled() {
        return enabled;
    }

    public Price getTargetPrice() {
        return targetPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // enabled is written as a byte, 1 or 0, and read back as true for any non-zero byte;
        // targetPrice follows as a nested Parcelable that may be null.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.targetPrice, flags);
    }

    public Alert() {
    }

    protected Alert(Parcel in) {
        this.enabled = in.readByte() != 0;
        // Price's class loader lets the nested Price be rebuilt, read in the same order as
        // writeToParcel wrote it.
        this.targetPrice = in.readParcelable(Price.class.getClassLoader());
    }

    public static final Parcelable.Creator<Alert> CREATOR = new Parcelable.Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel source) {
            return new Alert(source);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };
}
