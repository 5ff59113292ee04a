/*
 * Describes one bound inside a price range: identifiers, a label, a selection flag, a Price and a
 * currency symbol, all written to and rebuilt from a Parcel. Only price and selected have setters.
 * Within this class, the other fields are assigned only by the Parcel constructor, so they keep
 * their unparceled values.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceRangeItem implements Parcelable {
    private String id;
    private String label;
    private boolean selected;
    private String externalId;
    private Price price;
    private String currencySymbol;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getExternalId() {
        return externalId;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the Parcel layout. The Parcel constructor reads id, label,
        // selected, externalId, price and currencySymbol in exactly this sequence, so reordering
        // either side shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.label);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.externalId);
        dest.writeParcelable(this.price, flags);
        dest.writeString(this.currencySymbol);
    }

    public PriceRangeItem() {
    }

    protected PriceRangeItem(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        this.selected = in.readByte() != 0;
        this.externalId = in.readString();
        // Price's class loader lets the nested Parcelable be found on read, and a null price
        // written above comes back as null.
        this.price = in.readParcelable(Price.class.getClassLoader());
        this.currencySymbol = in.readString();
    }

    public static final Parcelable.Creator<PriceRangeItem> CREATOR = new Parcelable.Creator<PriceRangeItem>() {
        @Override
        public PriceRangeItem createFromParcel(Parcel source) {
            return new PriceRangeItem(source);
        }

        @Override
        public PriceRangeItem[] newArray(int size) {
            return new PriceRangeItem[size];
        }
    };
}
