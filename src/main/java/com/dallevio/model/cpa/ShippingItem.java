/*
 * Describes one shipping choice: id, value, labels, price, delivery time, free-shipping and
 * selected flags, and the postal code. It offers read-only access and Parcel transport. Nested
 * Price and DaysToDeliver go through writeParcelable, which also records their class so
 * readParcelable can rebuild them with the class loader given.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.model.Price;

public class ShippingItem implements Parcelable {

	private String id;
	private String value;
	private String label;
	private Price price;
	private String description;
	private boolean freeShipping;
	private String shippingType;
	private DaysToDeliver daysToDeliver;
	private boolean selected;
	private String formattedLabel;
	private String postalCode;

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	public Price getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}

	public boolean isFreeShipping() {
		return freeShipping;
	}

	public String getShippingType() {
		return shippingType;
	}

	public DaysToDeliver getDaysToDeliver() {
		return daysToDeliver;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getFormattedLabel() {
		return formattedLabel;
	}

	public String getPostalCode() {
		return postalCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.value);
		dest.writeString(this.label);
		dest.writeParcelable(this.price, flags);
		dest.writeString(this.description);
		// freeShipping and selected are stored as single bytes and read back as true for any
		// non-zero value.
		dest.writeByte(this.freeShipping ? (byte) 1 : (byte) 0);
		dest.writeString(this.shippingType);
		dest.writeParcelable(this.daysToDeliver, flags);
		dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
		dest.writeString(this.formattedLabel);
		dest.writeString(this.postalCode);
	}

	public ShippingItem() {
	}

	protected ShippingItem(Parcel in) {
		this.id = in.readString();
		this.value = in.readString();
		this.label = in.readString();
		this.price = in.readParcelable(Price.class.getClassLoader());
		this.description = in.readString();
		this.freeShipping = in.readByte() != 0;
		this.shippingType = in.readString();
		this.daysToDeliver = in.readParcelable(DaysToDeliver.class.getClassLoader());
		this.selected = in.readByte() != 0;
		this.formattedLabel = in.readString();
		this.postalCode = in.readString();
	}

	public static final Parcelable.Creator<ShippingItem> CREATOR = new ShippingItemCreator();
}
