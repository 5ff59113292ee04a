/*
 * Carries a Bws result through a Parcel as two strings, a nested Offer written with its class
 * name, and a boolean packed into one byte. The constructor must read the fields back in exactly
 * the order they are written.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details of a Bws result: the message to show, its status (e.g. systemError), the offer it
 * refers to, and whether the user can recover from the error.
 */
public class Detail implements Parcelable {

    private String message;
    private String status;
    private Offer offer;
    private boolean recoverableError;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public Offer getOffer() {
        return offer;
    }

    public boolean isRecoverableError() {
        return recoverableError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.status);
        dest.writeParcelable(this.offer, flags);
        // The flag is stored as a byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.recoverableError ? (byte) 1 : (byte) 0);
    }

    public Detail() {
    }

    protected Detail(Parcel in) {
        this.message = in.readString();
        this.status = in.readString();
        // Offer's class loader resolves the class name that writeParcelable stored. A null offer
        // comes back as null.
        this.offer = in.readParcelable(Offer.class.getClassLoader());
        this.recoverableError = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
        @Override
        public Detail createFromParcel(Parcel source) {
            return new Detail(source);
        }

        @Override
        public Detail[] newArray(int size) {
            return new Detail[size];
        }
    };
}
