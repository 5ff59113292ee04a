/*
 * Backs TrackingStep.CREATOR, which TrackingInfo uses to read its typed list of steps, by calling
 * the protected TrackingStep constructor.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator do objeto TrackingStep
 */
final class TrackingStepCreator implements Parcelable.Creator<TrackingStep> {
	@Override
	public final TrackingStep createFromParcel(final Parcel in) {
		return new TrackingStep(in);
	}

	@Override
	public final TrackingStep[] newArray(final int size) {
		return new TrackingStep[size];
	}
}
