/*
 * Reply of currentPrice: a list of ProductPrice entries on top of the BwsDetailedBase fields,
 * carried through a Parcel with the base fields first. The list is written with writeTypedList and
 * rebuilt with ProductPrice.CREATOR. A null list comes back null, and an empty one comes back as
 * an empty list.
 */
package com.dallevio.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.ProductPrice;

import java.util.List;

public class CurrentPriceResponse extends BwsDetailedBase {

    /**
     * Public and mutable, so callers read and may replace the list directly.
     */
    public List<ProductPrice> products;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.products);
    }

    public CurrentPriceResponse() {
    }

    protected CurrentPriceResponse(Parcel in) {
        super(in);
        this.products = in.createTypedArrayList(ProductPrice.CREATOR);
    }

    public static final Parcelable.Creator<CurrentPriceResponse> CREATOR = new Parcelable.Creator<CurrentPriceResponse>() {
        @Override
        public CurrentPriceResponse createFromParcel(Parcel source) {
            return new CurrentPriceResponse(source);
        }

        @Override
        public CurrentPriceResponse[] newArray(int size) {
            return new CurrentPriceResponse[size];
        }
    };
}
