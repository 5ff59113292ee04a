/*
 * Describes a tour and copies it as a Parcelable. It holds an id, an ordered list of TourItem
 * pages, a name, a details URL, an optional last-update timestamp, and three colour strings for
 * the page indicators and button text.
 */
package com.dallevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Tour implements Parcelable {

	private String tourId;
	private List<TourItem> tourItems;
	private String name;
	private String detailsURL;
	/**
	 * Boxed so an unknown update time stays null. writeValue and readValue carry that null through
	 * a Parcel, which writeLong could not.
	 */
	private Long lastUpdateTimestamp;
	private String currentPageIndicatorColor;
	private String pageIndicatorColor;
	private String buttonTextColor;

	public String getTourId() {
		return tourId;
	}

	public List<TourItem> getTourItems() {
		return tourItems;
	}

	public String getName() {
		return name;
	}

	public String getDetailsURL() {
		return detailsURL;
	}

	public Long getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}

	public String getCurrentPageIndicatorColor() {
		return currentPageIndicatorColor;
	}

	public String getButtonTextColor() {
		return buttonTextColor;
	}

	public String getPageIndicatorColor() {
		return pageIndicatorColor;
	}

	public static final Creator<Tour> CREATOR = new TourCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.tourId);
		dest.writeTypedList(tourItems);
		dest.writeString(this.name);
		dest.writeString(this.detailsURL);
		dest.writeValue(this.lastUpdateTimestamp);
		dest.writeString(this.currentPageIndicatorColor);
		dest.writeString(this.pageIndicatorColor);
		dest.writeString(this.buttonTextColor);
	}

	public Tour() {
	}

	protected Tour(Parcel in) {
		this.tourId = in.readString();
		// Reads the item list right after the id, mirroring writeToParcel. createTypedArrayList
		// rebuilds each TourItem through its CREATOR, so TourItem's own field order must also stay
		// in step.
		this.tourItems = in.createTypedArrayList(TourItem.CREATOR);
		this.name = in.readString();
		this.detailsURL = in.readString();
		this.lastUpdateTimestamp = (Long) in.readValue(Long.class.getClassLoader());
		this.currentPageIndicatorColor = in.readString();
		this.pageIndicatorColor = in.readString();
		this.buttonTextColor = in.readString();
	}
}
