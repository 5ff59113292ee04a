/*
 * Describes one installment option: a text description, the installment count, the per-installment
 * and total prices, a selected flag and a formatted description. It is parcelled field by field,
 * with both prices nested as Price parcelables.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Price;

public class Installment implements Parcelable {

    /* ------------------ RESPONSE ATTRIBUTES ------------------ */
    private String description;
    /**
     * Installment count; getNumber and getQuantity both return this same value.
     */
    private int number;
    private Price value;
    private Price totalPrice;
    private boolean selected;
    private String formattedDescription;

    /* ------------------ ATTRIBUTES GETTERS ------------------ */
    public String getDescription() {
        return description;
    }

    public int getNumber() {
        return number;
    }

    // The quantity of installments is their number.
    public int getQuantity() {
        return number;
    }

    public Price getValue() {
        return value;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getFormattedDescription() {
        return formattedDescription;
    }

    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeInt(this.number);
        // Each Price is written with its class name, so the reader needs Price's class loader to
        // rebuild it; a null price round-trips as null.
        dest.writeParcelable(this.value, flags);
        dest.writeParcelable(this.totalPrice, flags);
        // selected goes out as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.formattedDescription);
    }

    public Installment() {
    }

    /**
     * Reads in the same order as writeToParcel; changing either side alone shifts every later
     * field.
     */
    protected Installment(Parcel in) {
        this.description = in.readString();
        this.number = in.readInt();
        this.value = in.readParcelable(Price.class.getClassLoader());
        this.totalPrice = in.readParcelable(Price.class.getClassLoader());
        this.selected = in.readByte() != 0;
        this.formattedDescription = in.readString();
    }

    public static final Parcelable.Creator<Installment> CREATOR = new InstallmentCreator();
}
