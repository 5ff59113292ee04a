/*
 * Holds an option's value, a nested Price, a shipping type, a free-shipping flag, a nested
 * DaysToDeliver and a checked flag, and copies all six through a Parcel in that order. Booleans
 * travel as single bytes and the nested objects carry their class names, so both sides must keep
 * the same sequence.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Price;

/**
 * One option of a question, e.g. a shipping option with its price and delivery time.
 */
public class Option implements Parcelable {

    private String value;
    private Price price;
    private String shippingType;
    private boolean freeShipping;
    private DaysToDeliver daysToDeliver;
    private boolean checked;

    public String getValue() {
        return value;
    }

    public Price getPrice() {
        return price;
    }

    public String getShippingType() {
        return shippingType;
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public DaysToDeliver getDaysToDeliver() {
        return daysToDeliver;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeParcelable(this.price, flags);
        dest.writeString(this.shippingType);
        // freeShipping and checked are the fourth and sixth entries in the stream, and the reader
        // must take them at the same positions. Any non-zero byte counts as true.
        dest.writeByte(this.freeShipping ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.daysToDeliver, flags);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public Option() {
    }

    protected Option(Parcel in) {
        this.value = in.readString();
        // Price and DaysToDeliver are resolved through their own class loaders, matching the class
        // names written by writeParcelable. A null nested value reads back as null.
        this.price = in.readParcelable(Price.class.getClassLoader());
        this.shippingType = in.readString();
        this.freeShipping = in.readByte() != 0;
        this.daysToDeliver = in.readParcelable(DaysToDeliver.class.getClassLoader());
        this.checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
