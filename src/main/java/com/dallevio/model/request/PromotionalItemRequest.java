/*
 * Parcelable filter set for promotional items: offer ids, product ids, an optional category id and
 * a sort id. Values come from setters, or from direct assignment for the public fields. offerIds,
 * productIds, promotionalCategoryId and sortId travel in the parcel in that order.
 */
package com.dallevio.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionalItemRequest implements Parcelable {

    private String offerIds;
    private String productIds;
    public Integer promotionalCategoryId;
    public String sortId;
    public int campaignId;

    public void setOfferIds(String offerIds) {
        this.offerIds = offerIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public void setPromotionalCategoryId(Integer promotionalCategoryId) {
        this.promotionalCategoryId = promotionalCategoryId;
    }

    public void setPromotionalSortId(String sortId) {
        this.sortId = sortId;
    }

    public PromotionalItemRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.offerIds);
        dest.writeString(this.productIds);
        // writeValue keeps a null category id distinct from 0, and readValue returns it as null.
        dest.writeValue(this.promotionalCategoryId);
        dest.writeString(this.sortId);
    }

    /**
     * A Parcel is read by position, so these reads must follow the exact order used in
     * writeToParcel.
     */
    protected PromotionalItemRequest(Parcel in) {
        this.offerIds = in.readString();
        this.productIds = in.readString();
        this.promotionalCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sortId = in.readString();
    }

    public static final Creator<PromotionalItemRequest> CREATOR = new Creator<PromotionalItemRequest>() {
        public PromotionalItemRequest createFromParcel(Parcel source) {
            return new PromotionalItemRequest(source);
        }

        public PromotionalItemRequest[] newArray(int size) {
            return new PromotionalItemRequest[size];
        }
    };
}
