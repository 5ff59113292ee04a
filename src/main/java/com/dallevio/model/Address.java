/*
 * Holds one user address with its optional shipping choice, builds the one-line text shown for it,
 * and parcels every field. Each field but shipping has a setter; in this code only the Parcel
 * constructor assigns shipping. getCompleteAddress(Context) hands over to the two-argument form
 * with the recipient included.
 */
package com.dallevio.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.buscape.MainPack.R;
import com.dallevio.model.cpa.ShippingItem;
import com.dallevio.util.FormatUtil;

/**
 * A delivery address of the user. In the cart the selected one also carries its shipping choice.
 */
public class Address implements Parcelable {

    private String id;
    private String type;
    private String recipient;
    private String postalCode;
    private String streetName;
    private String streetNumber;
    private String complement;
    private String neighborhood;
    private String city;
    private String stateCode;
    /**
     * Marks the address picked in a list; it travels in the parcel as one byte.
     */
    private boolean selected;
    /**
     * The shipping option tied to this address; it may be null and is parcelled as a nested
     * Parcelable.
     */
    private ShippingItem shipping;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ShippingItem getShipping() {
        return shipping;
    }

    /**
     * Leads with the recipient whenever one is set.
     */
    public String getCompleteAddress(Context context) {
        return getCompleteAddress(context, true);
    }

    /**
     * One line with the whole address, e.g. "Rua A, 10 - apto 2, Centro, Cidade - SP, CEP
     * 01310-100", led by the recipient when withRecipient is true and there is one.
     */
    public String getCompleteAddress(Context context, boolean withRecipient) {
        StringBuilder builder = new StringBuilder();
        // The recipient is left out when withRecipient is false or the recipient is null or empty.
        if (withRecipient && !TextUtils.isEmpty(recipient)) {
            builder.append(recipient).append(", ");
        }
        // Unlike recipient and complement, these parts are not checked, and StringBuilder appends
        // a null one as the text "null".
        builder.append(streetName).append(", ").append(streetNumber);
        // A complement follows the number after a dash, so number 10 with complement "apto 2"
        // gives "10 - apto 2".
        if (!TextUtils.isEmpty(complement)) {
            builder.append(" - ").append(complement);
        }
        builder.append(", ").append(neighborhood).append(", ").append(city).append(" - ").append(stateCode);
        // The postal-code label comes from resources, and FormatUtil.formatZipCode renders the
        // code itself.
        builder.append(", ").append(context.getString(R.string.cep)).append(' ').append(FormatUtil.formatZipCode(postalCode));
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match Address(Parcel) field for field: ten strings, then the
        // selected byte, then the shipping Parcelable.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.recipient);
        dest.writeString(this.postalCode);
        dest.writeString(this.streetName);
        dest.writeString(this.streetNumber);
        dest.writeString(this.complement);
        dest.writeString(this.neighborhood);
        dest.writeString(this.city);
        dest.writeString(this.stateCode);
        // true is written as 1 and false as 0; the reader takes any non-zero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.shipping, flags);
    }

    public Address() {
    }

    protected Address(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.recipient = in.readString();
        this.postalCode = in.readString();
        this.streetName = in.readString();
        this.streetNumber = in.readString();
        this.complement = in.readString();
        this.neighborhood = in.readString();
        this.city = in.readString();
        this.stateCode = in.readString();
        this.selected = in.readByte() != 0;
        // ShippingItem's class loader lets the nested Parcelable be rebuilt; a null shipping comes
        // back as null.
        this.shipping = in.readParcelable(ShippingItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
