/*
 * Creates SpecDetails objects from a Parcel through the protected constructor, and builds arrays
 * of the requested size.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SpecDetailsCreator implements Parcelable.Creator<SpecDetails> {

	public final SpecDetails createFromParcel(Parcel source) {
		return new SpecDetails(source);
	}

	public final SpecDetails[] newArray(int size) {
		return new SpecDetails[size];
	}
}
