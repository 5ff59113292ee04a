/*
 * Carries a delivery estimate: a maximum count, whether it counts work days, and a display label,
 * parcelled as int, byte and string in that order.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

public class DaysToDeliver implements Parcelable {

    /* ------------------ RESPONSE ATTRIBUTES ------------------ */
    private int max;
    private boolean workDays;
    private String label;

    /* ------------------ ATTRIBUTES GETTERS ------------------ */

    public int getMax() {
        return max;
    }

    public boolean isWorkDays() {
        return workDays;
    }

    public String getLabel() {
        return label;
    }


    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.max);
        // The boolean goes out as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.workDays ? (byte) 1 : (byte) 0);
        dest.writeString(this.label);
    }

    /**
     * Leaves max at 0, workDays false and label null.
     */
    public DaysToDeliver() {
    }

    /**
     * Reads in the write order; reading the label before the byte would misalign the data.
     */
    protected DaysToDeliver(Parcel in) {
        this.max = in.readInt();
        this.workDays = in.readByte() != 0;
        this.label = in.readString();
    }

    public static final Parcelable.Creator<DaysToDeliver> CREATOR = new DaysToDeliverCreator();
}
