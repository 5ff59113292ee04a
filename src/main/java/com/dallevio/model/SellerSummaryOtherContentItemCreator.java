/*
 * Creates SellerSummaryOtherContentItem objects from a Parcel through the protected constructor,
 * and builds arrays of the requested size, with every slot starting out null.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerSummaryOtherContentItemCreator implements Parcelable.Creator<SellerSummaryOtherContentItem> {

	public final SellerSummaryOtherContentItem createFromParcel(Parcel source) {
		return new SellerSummaryOtherContentItem(source);
	}

	public final SellerSummaryOtherContentItem[] newArray(int size) {
		return new SellerSummaryOtherContentItem[size];
	}
}
