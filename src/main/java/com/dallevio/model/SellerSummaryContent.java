/*
 * Holds one labelled row of rating values split into week, month and overall periods, each a
 * SellerRatingSeason. Copies them as a Parcelable in the order label, week, month, general.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerSummaryContent implements Parcelable {

	private String label;
	private SellerRatingSeason week;
	private SellerRatingSeason month;
	private SellerRatingSeason general;

	public String getLabel() {
		return label;
	}

	/**
	 * Unwraps the week holder's string. The holder must be non-null, or this throws
	 * NullPointerException; the month and general getters have the same rule.
	 */
	public String getWeekValue() {
		return week.getValue();
	}

	public String getMonthValue() {
		return month.getValue();
	}

	public String getGeneralValue() {
		return general.getValue();
	}

	public static final Creator<SellerSummaryContent> CREATOR = new SellerSummaryContentCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.label);
		dest.writeParcelable(this.week, flags);
		dest.writeParcelable(this.month, flags);
		dest.writeParcelable(this.general, flags);
	}

	public SellerSummaryContent() {
	}

	/**
	 * Reads the three period holders in the order written. They share one type, so only position
	 * separates week from month from general.
	 */
	protected SellerSummaryContent(Parcel in) {
		this.label = in.readString();
		this.week = in.readParcelable(SellerRatingSeason.class.getClassLoader());
		this.month = in.readParcelable(SellerRatingSeason.class.getClassLoader());
		this.general = in.readParcelable(SellerRatingSeason.class.getClassLoader());
	}
}
