/*
 * Creates SellerSummaryOtherContent objects from a Parcel through the protected constructor, and
 * builds arrays of the requested size with every slot initially null.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerSummaryOtherContentCreator implements Parcelable.Creator<SellerSummaryOtherContent> {

	public final SellerSummaryOtherContent createFromParcel(Parcel source) {
		return new SellerSummaryOtherContent(source);
	}

	public final SellerSummaryOtherContent[] newArray(int size) {
		return new SellerSummaryOtherContent[size];
	}
}
