package com.appnexus.oas.mobilesdk.model;

import java.util.ArrayList;

/**
 * Holds one linear (video) ad entry of a VAST response.
 */
public class LinearAdModel {

	private ArrayList<TrackingModel> trackingEventArrayList = new ArrayList<TrackingModel>();

	public ArrayList<TrackingModel> getTrackingEventArrayList() {
		return trackingEventArrayList;
	}
}
