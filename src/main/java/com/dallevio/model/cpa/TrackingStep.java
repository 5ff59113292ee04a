/*
 * Holds one tracking event (date-time text, status text and a list of location strings), parcelled
 * in declaration order.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrackingStep implements Parcelable {

	private String trackDateTime;
	private String trackStatus;
	private List<String> trackLocationList;

	public String getTrackDateTime() {
		return trackDateTime;
	}

	public String getTrackStatus() {
		return trackStatus;
	}

	public List<String> getTrackLocationList() {
		return trackLocationList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.trackDateTime);
		dest.writeString(this.trackStatus);
		dest.writeStringList(this.trackLocationList);
	}

	public TrackingStep() {
	}

	protected TrackingStep(Parcel in) {
		this.trackDateTime = in.readString();
		this.trackStatus = in.readString();
		// Pairs with writeStringList and returns null when a null list was written, so callers of
		// getTrackLocationList must allow null.
		this.trackLocationList = in.createStringArrayList();
	}
	
	public static final Parcelable.Creator<TrackingStep> CREATOR = new TrackingStepCreator();
}
