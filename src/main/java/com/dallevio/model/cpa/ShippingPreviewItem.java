/*
 * Holds one shipping-calculator option as a label, an address type and a zip code, built either
 * from a saved Address or left empty and filled through setters. It is Parcelable, so it can
 * travel in a Parcel or Bundle and be rebuilt through CREATOR.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Address;
import com.dallevio.util.FormatUtil;

/**
 * One choice of the shipping calculator: a saved address, or a typed zip code. The label is the
 * text of its radio button.
 */
public class ShippingPreviewItem implements Parcelable {

    private String label;
    private String type;
    private String zipCode;

    /**
     * Leaves every field null; the caller then sets the label and zip code itself.
     */
    public ShippingPreviewItem() {
    }

    /**
     * A saved address, labelled with its street, number and zip code.
     */
    public ShippingPreviewItem(Address address) {
        this.type = address.getType();
        this.zipCode = address.getPostalCode();
        // With street "Rua A" and number 12, the label reads "Rua A, 12 - " followed by the
        // formatted zip code. A null part prints as "null", because %s formats null that way.
        this.label = String.format("%s, %s - %s", address.getStreetName(), address.getStreetNumber(),
                FormatUtil.formatZipCode(address.getPostalCode()));
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings must stay in this order, because the Parcel constructor reads them
        // back by position and has no field names to go by.
        dest.writeString(this.label);
        dest.writeString(this.type);
        dest.writeString(this.zipCode);
    }

    protected ShippingPreviewItem(Parcel in) {
        this.label = in.readString();
        this.type = in.readString();
        this.zipCode = in.readString();
    }

    public static final Parcelable.Creator<ShippingPreviewItem> CREATOR = new Parcelable.Creator<ShippingPreviewItem>() {
        @Override
        public ShippingPreviewItem createFromParcel(Parcel source) {
            return new ShippingPreviewItem(source);
        }

        @Override
        public ShippingPreviewItem[] newArray(int size) {
            return new ShippingPreviewItem[size];
        }
    };
}
