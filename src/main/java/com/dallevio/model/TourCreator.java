/*
 * Rebuilds Tour objects from a Parcel through the protected constructor, and allocates Tour
 * arrays.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TourCreator implements Parcelable.Creator<Tour> {

	public final Tour createFromParcel(Parcel source) {
		return new Tour(source);
	}

	public final Tour[] newArray(int size) {
		return new Tour[size];
	}
}
