/*
 * Holds a colour as three ints, red, green and blue, and copies them through a Parcel in that
 * order.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RgbCurrentColor implements Parcelable {

    /**
     * Nothing here checks the range, so values outside 0..255 pass through unchanged.
     */
    private int red;
    private int green;
    private int blue;

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints carry no labels. If the reader swapped red and blue, a colour written as
        // 255, 0, 0 would come back as 0, 0, 255.
        dest.writeInt(this.red);
        dest.writeInt(this.green);
        dest.writeInt(this.blue);
    }

    public RgbCurrentColor() {
    }

    protected RgbCurrentColor(Parcel in) {
        this.red = in.readInt();
        this.green = in.readInt();
        this.blue = in.readInt();
    }

    public static final Parcelable.Creator<RgbCurrentColor> CREATOR = new Parcelable.Creator<RgbCurrentColor>() {
        @Override
        public RgbCurrentColor createFromParcel(Parcel source) {
            return new RgbCurrentColor(source);
        }

        @Override
        public RgbCurrentColor[] newArray(int size) {
            return new RgbCurrentColor[size];
        }
    };
}
