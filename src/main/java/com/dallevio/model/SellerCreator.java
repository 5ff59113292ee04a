/*
 * Rebuilds Seller objects from a Parcel through Seller's protected constructor, and allocates
 * Seller arrays for the framework.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerCreator implements Parcelable.Creator<Seller> {

	public final Seller createFromParcel(Parcel source) {
		return new Seller(source);
	}

	public final Seller[] newArray(int size) {
		return new Seller[size];
	}
}
