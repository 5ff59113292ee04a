/*
 * Holds a Product, an Offer and an isProduct flag, exposed only through getters, and moves all
 * three through a Parcel. Within this class, the fields are assigned only by the Parcel
 * constructor.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResponseItem implements Parcelable {

    private Product product;
    private Offer offer;
    private boolean isProduct;

    public Product getProduct() {
        return product;
    }

    public Offer getOffer() {
        return offer;
    }

    public boolean isProduct() {
        return isProduct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name before its data and writes a null marker
        // for a null reference, so an absent product or offer comes back as null.
        dest.writeParcelable(this.product, flags);
        dest.writeParcelable(this.offer, flags);
        dest.writeByte(this.isProduct ? (byte) 1 : (byte) 0);
    }

    public SearchResponseItem() {
    }

    protected SearchResponseItem(Parcel in) {
        // Each nested read uses its own class's loader. The order of product, then offer, then the
        // flag byte must match the writes above.
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.offer = in.readParcelable(Offer.class.getClassLoader());
        this.isProduct = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SearchResponseItem> CREATOR = new Parcelable.Creator<SearchResponseItem>() {
        @Override
        public SearchResponseItem createFromParcel(Parcel source) {
            return new SearchResponseItem(source);
        }

        @Override
        public SearchResponseItem[] newArray(int size) {
            return new SearchResponseItem[size];
        }
    };
}
