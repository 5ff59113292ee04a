/*
 * Holds a label with an integer percentage, and copies both as a Parcelable, the label first and
 * then the int.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerSummaryOtherContentItem implements Parcelable {

	private String label;
	private int percentage;

	public String getLabel() {
		return label;
	}

	public int getPercentage() {
		return percentage;
	}

	public static final Creator<SellerSummaryOtherContentItem> CREATOR = new SellerSummaryOtherContentItemCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.label);
		dest.writeInt(this.percentage);
	}

	public SellerSummaryOtherContentItem() {
	}

	protected SellerSummaryOtherContentItem(Parcel in) {
		this.label = in.readString();
		// Percentage is a primitive int, so it always round-trips as a number and is 0 if it was
		// never set.
		this.percentage = in.readInt();
	}
}
