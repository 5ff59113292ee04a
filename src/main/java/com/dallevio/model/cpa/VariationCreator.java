/*
 * Rebuilds Variation objects and arrays from Parcel data via the protected Variation constructor.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator do objeto Variation
 */
final class VariationCreator implements Parcelable.Creator<Variation> {
	@Override
	public final Variation createFromParcel(final Parcel in) {
		return new Variation(in);
	}

	@Override
	public final Variation[] newArray(final int size) {
		return new Variation[size];
	}
}
