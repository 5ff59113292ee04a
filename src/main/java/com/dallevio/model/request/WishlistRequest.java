/*
 * Parcelable wishlist request carrying a product id, an alert flag and a target on top of the
 * BwsDetailedBase fields, all boxed so each may be null. writeToParcel and the Parcel constructor
 * move the base fields first and then these three in the same order.
 */
package com.dallevio.model.request;

import android.os.Parcel;

import com.dallevio.model.BwsDetailedBase;

public class WishlistRequest extends BwsDetailedBase {

    private Long product;
    private Boolean enableAlert;
    private Integer target;

    public WishlistRequest(Long product, Boolean enableAlert, Integer target) {
        this.product = product;
        this.enableAlert = enableAlert;
        this.target = target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records each value's type along with it, so nulls survive the round trip;
        // e.g. a null target is read back as null, not 0.
        dest.writeValue(this.product);
        dest.writeValue(this.enableAlert);
        dest.writeValue(this.target);
    }

    protected WishlistRequest(Parcel in) {
        super(in);
        // Each cast must match the type written at the same position; with a different write order
        // a non-null value would fail its cast with a ClassCastException.
        this.product = (Long) in.readValue(Long.class.getClassLoader());
        this.enableAlert = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.target = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<WishlistRequest> CREATOR = new Creator<WishlistRequest>() {
        public WishlistRequest createFromParcel(Parcel source) {
            return new WishlistRequest(source);
        }

        public WishlistRequest[] newArray(int size) {
            return new WishlistRequest[size];
        }
    };
}
