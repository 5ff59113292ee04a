/*
 * Rebuilds Store objects from a Parcel through the protected constructor, and allocates Store
 * arrays.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

final class StoreCreator implements Parcelable.Creator<Store> {

	public final Store createFromParcel(Parcel source) {
		return new Store(source);
	}

	public final Store[] newArray(int size) {
		return new Store[size];
	}
}
