/*
 * Stores an id, two goal counts, a timestamp in milliseconds and an app version as a Parcelable
 * value object, with getDate turning the timestamp into a Calendar.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class Inquiry implements Parcelable {
    public Inquiry() {
    }

    /**
     * Sets every field at once; timestamp is in epoch milliseconds, as getDate reads it.
     */
    public Inquiry(int id, int goalPu, int goalOffer, long timestamp, long appVersion) {
        this.id = id;
        this.goalPu = goalPu;
        this.goalOffer = goalOffer;
        this.timestamp = timestamp;
        this.appVersion = appVersion;
    }

    /**
     * Used by Android to rebuild Inquiry objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Inquiry> CREATOR =
            new Parcelable.Creator<Inquiry>() {
                public Inquiry createFromParcel(Parcel source) {
                    return new Inquiry(source);
                }

                public Inquiry[] newArray(int size) {
                    return new Inquiry[size];
                }
            };
    private int id;
    private int goalPu;
    private int goalOffer;
    private long timestamp;
    private long appVersion;

    public int getId() {
        return id;
    }

    public int getGoalPu() {
        return goalPu;
    }

    public int getGoalOffer() {
        return goalOffer;
    }

    public void setGoalOffer(int goalOffer) {
        this.goalOffer = goalOffer;
    }

    /**
     * A timestamp of 0 means unset and yields null; otherwise a Calendar in the default time zone
     * and locale is set to that instant.
     */
    public Calendar getDate() {
        if (timestamp == 0)
            return null;
        Calendar mDate = Calendar.getInstance();
        mDate.setTimeInMillis(timestamp);
        return mDate;
    }

    public long getAppVersion() {
        return appVersion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGoalPu(int goalPu) {
        this.goalPu = goalPu;
    }

    public void setAppVersion(long appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.goalPu);
        dest.writeInt(this.goalOffer);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.appVersion);
    }

    /**
     * Reads the fields back in the same order writeToParcel wrote them.
     */
    protected Inquiry(Parcel in) {
        this.id = in.readInt();
        this.goalPu = in.readInt();
        this.goalOffer = in.readInt();
        this.timestamp = in.readLong();
        this.appVersion = in.readLong();
    }
}
