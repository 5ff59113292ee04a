/*
 * Creates SellerRatingSummary objects from a Parcel through the protected constructor, and builds
 * arrays of the requested size with every slot null.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerRatingSummaryCreator implements Parcelable.Creator<SellerRatingSummary> {

	public final SellerRatingSummary createFromParcel(Parcel source) {
		return new SellerRatingSummary(source);
	}

	public final SellerRatingSummary[] newArray(int size) {
		return new SellerRatingSummary[size];
	}
}
