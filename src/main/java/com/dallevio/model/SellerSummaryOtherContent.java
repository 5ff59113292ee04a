/*
 * Pairs two SellerSummaryOtherContentItem entries, one under ontimeDeliver and one under buyAgain,
 * and copies both as a Parcelable.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerSummaryOtherContent implements Parcelable {

	private SellerSummaryOtherContentItem ontimeDeliver;
	private SellerSummaryOtherContentItem buyAgain;

	public SellerSummaryOtherContentItem getOntimeDeliver() {
		return ontimeDeliver;
	}

	public SellerSummaryOtherContentItem getBuyAgain() {
		return buyAgain;
	}

	public static final Creator<SellerSummaryOtherContent> CREATOR = new SellerSummaryOtherContentCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.ontimeDeliver, flags);
		dest.writeParcelable(this.buyAgain, flags);
	}

	public SellerSummaryOtherContent() {
	}

	/**
	 * Both reads use the same item class, so only order separates them. The first value is always
	 * ontimeDeliver and the second buyAgain, matching writeToParcel.
	 */
	protected SellerSummaryOtherContent(Parcel in) {
		this.ontimeDeliver = in.readParcelable(SellerSummaryOtherContentItem.class.getClassLoader());
		this.buyAgain = in.readParcelable(SellerSummaryOtherContentItem.class.getClassLoader());
	}
}
