/*
 * Holds one order record: creation time as a long, user email, the offer, and placed and estimated
 * delivery dates as strings. It parcels these five fields in declaration order, with the offer
 * nested as a Parcelable.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Offer;

public class Order implements Parcelable {
    private long createdAt;
    private String userEmail;
    private Offer offer;
    private String placedDate;
    private String estimatedDeliverDate;

    public long getCreatedAt() {
        return createdAt;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public Offer getOffer() {
        return offer;
    }

    public String getPlacedDate() {
        return placedDate;
    }

    public String getEstimatedDeliverDate() {
        return estimatedDeliverDate;
    }

    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createdAt);
        dest.writeString(this.userEmail);
        // The offer is written with its class name and read with Offer's class loader; a null
        // offer comes back null.
        dest.writeParcelable(this.offer, flags);
        dest.writeString(this.placedDate);
        dest.writeString(this.estimatedDeliverDate);
    }

    public Order() {
    }

    /**
     * Reads in the write order; createdAt comes first as a long to match writeLong.
     */
    protected Order(Parcel in) {
        this.createdAt = in.readLong();
        this.userEmail = in.readString();
        this.offer = in.readParcelable(Offer.class.getClassLoader());
        this.placedDate = in.readString();
        this.estimatedDeliverDate = in.readString();
    }

    public static final Parcelable.Creator<Order> CREATOR = new OrderCreator();
}
