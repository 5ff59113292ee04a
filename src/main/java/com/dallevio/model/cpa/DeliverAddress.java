/*
 * Describes a delivery address: receiver, id, city, state code, street name and number,
 * complement, neighborhood, postal code, plus a list of shipping items. Only getters exist, so
 * within this class the fields are set only by the Parcel constructor. writeToParcel and that
 * constructor must keep the same ten-field order.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DeliverAddress implements Parcelable {

    /* ------------------ RESPONSE ATTRIBUTES ------------------ */
    private String receiver;
    private List<ShippingItem> shipping;
    private String id;
    private String city;
    private String stateCode;
    private String streetName;
    private String streetNumber;
    private String complement;
    private String neighborhood;
    private String postalCode;

    /* ------------------ ATTRIBUTES GETTERS ------------------ */
    public String getReceiver() {
        return receiver;
    }

    public List<ShippingItem> getShipping() {
        // Never returns null: a missing list yields a fresh empty ArrayList that is not stored, so
        // items added to it are lost on the next call.
        return shipping != null ? shipping : new ArrayList<ShippingItem>();
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getComplement() {
        return complement;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.receiver);
        // A null shipping list is written as a null marker, and createTypedArrayList reads it back
        // as null, which getShipping then covers.
        dest.writeTypedList(this.shipping);
        dest.writeString(this.id);
        dest.writeString(this.city);
        dest.writeString(this.stateCode);
        dest.writeString(this.streetName);
        dest.writeString(this.streetNumber);
        dest.writeString(this.complement);
        dest.writeString(this.neighborhood);
        dest.writeString(this.postalCode);
    }

    /**
     * Leaves every field null; getShipping still yields an empty list for this object.
     */
    public DeliverAddress() {
    }

    /**
     * Each read mirrors the write order above; ShippingItem.CREATOR builds the list elements
     * without needing class names in the data.
     */
    protected DeliverAddress(Parcel in) {
        this.receiver = in.readString();
        this.shipping = in.createTypedArrayList(ShippingItem.CREATOR);
        this.id = in.readString();
        this.city = in.readString();
        this.stateCode = in.readString();
        this.streetName = in.readString();
        this.streetNumber = in.readString();
        this.complement = in.readString();
        this.neighborhood = in.readString();
        this.postalCode = in.readString();
    }

    public static final Parcelable.Creator<DeliverAddress> CREATOR = new DeliverAddressCreator();
}
