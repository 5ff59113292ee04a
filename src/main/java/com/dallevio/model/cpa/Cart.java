/*
 * Holds a cart id, the Offer in it and an Installment, and copies them through a Parcel: first the
 * id string, then both nested objects with their class names.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Offer;

public class Cart implements Parcelable {

    private String id;
    private Offer offer;
    private Installment installment;

    public String getId() {
        return id;
    }

    /**
     * The id is the only field with a setter. writeToParcel stores whatever value is set at that
     * moment.
     */
    public void setId(String id) {
        this.id = id;
    }

    public Offer getOffer() {
        return offer;
    }

    public Installment getInstallment() {
        return installment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.offer, flags);
        dest.writeParcelable(this.installment, flags);
    }

    public Cart() {
    }

    protected Cart(Parcel in) {
        this.id = in.readString();
        this.offer = in.readParcelable(Offer.class.getClassLoader());
        // Installment's class loader resolves the stored class name. A null installment that was
        // written earlier reads back as null.
        this.installment = in.readParcelable(Installment.class.getClassLoader());
    }

    public static final Parcelable.Creator<Cart> CREATOR = new Parcelable.Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel source) {
            return new Cart(source);
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };
}
