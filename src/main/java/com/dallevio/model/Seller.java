/*
 * Holds a seller's identity, display data, addresses, contacts, rating and support details, and
 * passes them between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the same ten fields in the same order, because a Parcel stores values by position
 * only. SellerCreator rebuilds instances through that constructor.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Seller implements Parcelable {

	private long id;
	private String name;
	private String thumbnail;
	/**
	 * Gson maps the JSON key addressList onto this field instead of a key matching the field name.
	 */
	@SerializedName("addressList")
	private List<Store> sellerAddresses;
	private List<Contacts> contacts;
	private boolean btnToBuy;
	private boolean btnToSeller;
	private String evaluatePageUrl;

	/**
	 * Starts non-null for objects built with the id constructor. The Parcel constructor replaces
	 * it with whatever was written, which can be null.
	 */
	private EbitRating ebitRating = new EbitRating();
	private SellerSupport contactInfo;

	public boolean isBtnToBuy() {
		return btnToBuy;
	}

	public boolean isBtnToSeller() {
		return btnToSeller;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public EbitRating getEbitRating() {
		return ebitRating;
	}

	public List<Contacts> getContacts() {
		return contacts;
	}

	public List<Store> getSellerAddresses() {
		return sellerAddresses;
	}

	public String getEvaluatePageUrl() {
		return evaluatePageUrl;
	}

	/**
	 * Returns -1 when no rating object is present, and the same applies to the star getter below.
	 */
	public int getEbitStamp() {
		return ebitRating != null ? ebitRating.getId() : -1;
	}

	public int getEbitRatingStar() {
		return ebitRating != null ? ebitRating.getStar() : -1;
	}

	public SellerSupport getContactInfo() {
		return contactInfo;
	}

	public Seller(long id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.name);
		dest.writeString(this.thumbnail);
		dest.writeParcelable(this.ebitRating, flags);
		dest.writeTypedList(contacts);
		dest.writeTypedList(sellerAddresses);
		dest.writeByte(btnToBuy ? (byte) 1 : (byte) 0);
		dest.writeByte(btnToSeller ? (byte) 1 : (byte) 0);
		dest.writeString(evaluatePageUrl);
		dest.writeParcelable(this.contactInfo, flags);
	}

	protected Seller(Parcel in) {
		this.id = in.readLong();
		this.name = in.readString();
		this.thumbnail = in.readString();
		this.ebitRating = in.readParcelable(EbitRating.class.getClassLoader());
		this.contacts = in.createTypedArrayList(Contacts.CREATOR);
		this.sellerAddresses = in.createTypedArrayList(Store.CREATOR);
		// Booleans travel as one byte each, 1 for true and 0 for false. Any nonzero byte reads
		// back as true.
		this.btnToBuy = in.readByte() != 0;
		this.btnToSeller = in.readByte() != 0;
		this.evaluatePageUrl = in.readString();
		this.contactInfo = in.readParcelable(SellerSupport.class.getClassLoader());
	}

	public static final Creator<Seller> CREATOR = new SellerCreator();
}
