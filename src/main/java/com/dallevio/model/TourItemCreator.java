/*
 * Rebuilds TourItem objects from a Parcel through the protected constructor, and allocates
 * TourItem arrays.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TourItemCreator implements Parcelable.Creator<TourItem> {

	public final TourItem createFromParcel(Parcel source) {
		return new TourItem(source);
	}

	public final TourItem[] newArray(int size) {
		return new TourItem[size];
	}
}
