/*
 * Creates SellerSummaryContent objects from a Parcel through the protected constructor, and builds
 * arrays of the requested size with every slot null.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerSummaryContentCreator implements Parcelable.Creator<SellerSummaryContent> {

	public final SellerSummaryContent createFromParcel(Parcel source) {
		return new SellerSummaryContent(source);
	}

	public final SellerSummaryContent[] newArray(int size) {
		return new SellerSummaryContent[size];
	}
}
