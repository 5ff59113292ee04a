/*
 * Creates SellerSupport objects from a Parcel through the protected constructor, and builds arrays
 * of the requested size.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerSupportCreator implements Parcelable.Creator<SellerSupport> {

	public final SellerSupport createFromParcel(Parcel source) {
		return new SellerSupport(source);
	}

	public final SellerSupport[] newArray(int size) {
		return new SellerSupport[size];
	}
}
