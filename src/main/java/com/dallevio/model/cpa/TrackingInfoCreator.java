/*
 * Backs TrackingInfo.CREATOR, building objects from a Parcel with the protected constructor and
 * allocating TrackingInfo arrays of any requested size.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator do objeto TrackingInfo
 */
final class TrackingInfoCreator implements Parcelable.Creator<TrackingInfo> {
	@Override
	public final TrackingInfo createFromParcel(final Parcel in) {
		return new TrackingInfo(in);
	}

	@Override
	public final TrackingInfo[] newArray(final int size) {
		return new TrackingInfo[size];
	}
}
