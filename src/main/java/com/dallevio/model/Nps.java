/*
 * Carries four settings exposed only through getters, an active flag, a minimum version, a
 * quarantine time and a hold time, and moves them between Android components as a Parcelable.
 * Fields are written in declaration order, and the Parcel constructor must read them back in that
 * same order.
 */
package com.dallevio.model;

import android.os.Parcelable;

public class Nps implements Parcelable {

    private boolean active;
    private long minVersion;
    private int quarantineTime;
    private int holdTime;

    public boolean getActive() {
        return active;
    }

    public long getMinVersion() {
        return minVersion;
    }

    public int getQuarantineTime() {
        return quarantineTime;
    }

    public int getHoldTime() {
        return holdTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // active is stored as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeLong(this.minVersion);
        dest.writeInt(this.quarantineTime);
        dest.writeInt(this.holdTime);
    }

    public Nps() {
    }

    protected Nps(android.os.Parcel in) {
        this.active = in.readByte() != 0;
        this.minVersion = in.readLong();
        this.quarantineTime = in.readInt();
        this.holdTime = in.readInt();
    }

    public static final Creator<Nps> CREATOR = new Creator<Nps>() {
        @Override
        public Nps createFromParcel(android.os.Parcel source) {
            return new Nps(source);
        }

        @Override
        public Nps[] newArray(int size) {
            return new Nps[size];
        }
    };
}
