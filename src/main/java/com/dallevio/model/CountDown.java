/*
 * Holds the settings of a countdown banner: an end time, a message, colours, a font size and a
 * nested Banner, with getters only. Writing and reading a Parcel go through the seven fields in
 * one order. The nested Banner is written with its class name so that it can be rebuilt with
 * Banner's class loader.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A countdown banner of the home: "to" is the end in epoch milliseconds.
 */
public class CountDown implements Parcelable {

    private long to;
    private String notificationMessage;
    private String backgroundColor;
    private String fontColor;
    private int fontSize;
    private String homeBackgroundColor;
    private Banner banner;

    public long getTo() {
        return to;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getHomeBackgroundColor() {
        return homeBackgroundColor;
    }

    public Banner getBanner() {
        return banner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long is written first and read first with readLong. Pairing writeLong with readInt
        // would shift every later field.
        dest.writeLong(this.to);
        dest.writeString(this.notificationMessage);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.fontColor);
        dest.writeInt(this.fontSize);
        dest.writeString(this.homeBackgroundColor);
        // writeParcelable stores the class name before the Banner's own fields. A null banner is
        // written as a null name and read back as null.
        dest.writeParcelable(this.banner, flags);
    }

    public CountDown() {
    }

    protected CountDown(Parcel in) {
        this.to = in.readLong();
        this.notificationMessage = in.readString();
        this.backgroundColor = in.readString();
        this.fontColor = in.readString();
        this.fontSize = in.readInt();
        this.homeBackgroundColor = in.readString();
        // Banner's class loader lets the Parcel find the class named in the stream.
        this.banner = in.readParcelable(Banner.class.getClassLoader());
    }

    public static final Parcelable.Creator<CountDown> CREATOR = new Parcelable.Creator<CountDown>() {
        @Override
        public CountDown createFromParcel(Parcel source) {
            return new CountDown(source);
        }

        @Override
        public CountDown[] newArray(int size) {
            return new CountDown[size];
        }
    };
}
