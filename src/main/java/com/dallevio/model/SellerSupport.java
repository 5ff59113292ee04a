/*
 * Holds a seller's support channels, copied as a Parcelable in this order: an email, a phone, and
 * a support site held as Contacts.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerSupport implements Parcelable {

	private String email;
	private String phone;
	private Contacts supportSite;

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Exposes the supportSite field under the shorter name getSite. It returns null when no site
	 * was set or written.
	 */
	public Contacts getSite() {
		return supportSite;
	}

	public static final Creator<SellerSupport> CREATOR = new SellerSupportCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.email);
		dest.writeString(this.phone);
		dest.writeParcelable(this.supportSite, flags);
	}

	public SellerSupport() {
	}

	protected SellerSupport(Parcel in) {
		this.email = in.readString();
		this.phone = in.readString();
		this.supportSite = in.readParcelable(Contacts.class.getClassLoader());
	}
}
