/*
 * Wraps a single string value and carries it across Android components as a one-field Parcelable.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerRatingSeason implements Parcelable {

	private String value;

	public String getValue() {
		return value;
	}

	public static final Creator<SellerRatingSeason> CREATOR = new SellerRatingSeasonCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.value);
	}

	public SellerRatingSeason() {
	}

	/**
	 * Reads back the one string written by writeToParcel. A null value round-trips as null.
	 */
	protected SellerRatingSeason(Parcel in) {
		this.value = in.readString();
	}
}
