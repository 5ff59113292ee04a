/*
 * Carries a shipment tracking code, link, link label and the list of TrackingStep entries, and
 * parcels them in that order.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrackingInfo implements Parcelable {

	private String trackCode;
	private String trackLink;
	private String trackLinkLabel;
	private List<TrackingStep> trackList;

	public String getTrackCode() {
		return trackCode;
	}

	public String getTrackLink() {
		return trackLink;
	}

	public List<TrackingStep> getTrackList() {
		return trackList;
	}

	public String getTrackLinkLabel() {
		return trackLinkLabel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.trackCode);
		dest.writeString(this.trackLink);
		dest.writeString(this.trackLinkLabel);
		// writeTypedList stores each step without its class name, so the reader must use
		// TrackingStep.CREATOR through createTypedArrayList. A null list is written as a null
		// marker and read back as null.
		dest.writeTypedList(this.trackList);
	}

	public TrackingInfo() {
	}

	protected TrackingInfo(Parcel in) {
		this.trackCode = in.readString();
		this.trackLink = in.readString();
		this.trackLinkLabel = in.readString();
		this.trackList = in.createTypedArrayList(TrackingStep.CREATOR);
	}
	

	public static final Parcelable.Creator<TrackingInfo> CREATOR = new TrackingInfoCreator();
}
