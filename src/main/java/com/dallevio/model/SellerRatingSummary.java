/*
 * Groups a rating summary: a title and subtitle, four SellerSummaryContent blocks for the header
 * and the positive, neutral and negative rows, and one SellerSummaryOtherContent block. The fields
 * have no setters, so within this code only the Parcel constructor assigns them. Each nested block
 * is written by its own writeToParcel, and any of the blocks may be null on either side.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerRatingSummary implements Parcelable {

	private String title;
	private String subtitle;
	private SellerSummaryContent header;
	private SellerSummaryContent positive;
	private SellerSummaryContent neutral;
	private SellerSummaryContent negative;
	private SellerSummaryOtherContent other;

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public SellerSummaryContent getHeader() {
		return header;
	}

	public SellerSummaryContent getPositive() {
		return positive;
	}

	public SellerSummaryContent getNeutral() {
		return neutral;
	}

	public SellerSummaryContent getNegative() {
		return negative;
	}

	public SellerSummaryOtherContent getOther() {
		return other;
	}

	public static final Creator<SellerRatingSummary> CREATOR = new SellerRatingSummaryCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.subtitle);
		dest.writeParcelable(this.header, flags);
		dest.writeParcelable(this.positive, flags);
		dest.writeParcelable(this.neutral, flags);
		dest.writeParcelable(this.negative, flags);
		dest.writeParcelable(this.other, flags);
	}

	public SellerRatingSummary() {
	}

	/**
	 * Reads the seven fields in exactly the order writeToParcel writes them. The four
	 * SellerSummaryContent reads are told apart only by position, so swapping two lines on one
	 * side silently exchanges the header, positive, neutral and negative rows.
	 */
	protected SellerRatingSummary(Parcel in) {
		this.title = in.readString();
		this.subtitle = in.readString();
		this.header = in.readParcelable(SellerSummaryContent.class.getClassLoader());
		this.positive = in.readParcelable(SellerSummaryContent.class.getClassLoader());
		this.neutral = in.readParcelable(SellerSummaryContent.class.getClassLoader());
		this.negative = in.readParcelable(SellerSummaryContent.class.getClassLoader());
		this.other = in.readParcelable(SellerSummaryOtherContent.class.getClassLoader());
	}
}
