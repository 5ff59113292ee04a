/*
 * Creates SellerRatingSeason objects from a Parcel through the protected constructor, and builds
 * arrays of the requested size with every slot null.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerRatingSeasonCreator implements Parcelable.Creator<SellerRatingSeason> {

	public final SellerRatingSeason createFromParcel(Parcel source) {
		return new SellerRatingSeason(source);
	}

	public final SellerRatingSeason[] newArray(int size) {
		return new SellerRatingSeason[size];
	}
}
