/*
 * Holds one non-linear ad's attributes: string fields for sizes, flags and URLs, a ResourceModel
 * for its content, and lists of NonLinearClickTrackingModel and TrackingModel entries. Setters
 * store what they receive and getters return it, with no validation or copying, so everything
 * starts null.
 */
package com.appnexus.oas.mobilesdk.model;

import java.util.ArrayList;

public class NonLinearAdModel {
	
	private String id;
	private String width;
	private String height;
	/**
	 * The expanded size is stored separately from width and height; nothing here links the two
	 * pairs.
	 */
	private String expandedWidth;
	private String expandedHeight;
	private String apiFramework;
	/**
	 * The resource object is held by reference, so changes made to it through any other holder
	 * show up here too.
	 */
	private ResourceModel resource;
	private String nonLinearClickThroughURL;
	private String scalable;
	private String maintainAspectRatio;
	/**
	 * minSuggestedDuration is stored as raw text; no time format is parsed here.
	 */
	private String minSuggestedDuration;
	/**
	 * Both list fields keep the caller's ArrayList itself rather than a copy, so adding to the
	 * list returned by a getter changes this model; they stay null, not empty, until set, so
	 * callers should check for null before iterating.
	 */
	private ArrayList<NonLinearClickTrackingModel> nonLinearClickTrackingArrayList;
	private String adParameters;
	/**
	 * xmlEncoded is a string, so any flag meaning is left to whoever reads it.
	 */
	private String xmlEncoded;
	private ArrayList<TrackingModel> trackingEventArrayList;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getExpandedWidth() {
		return expandedWidth;
	}
	public void setExpandedWidth(String expandedWidth) {
		this.expandedWidth = expandedWidth;
	}
	public String getExpandedHeight() {
		return expandedHeight;
	}
	public void setExpandedHeight(String expandedHeight) {
		this.expandedHeight = expandedHeight;
	}
	public String getApiFramework() {
		return apiFramework;
	}
	public void setApiFramework(String apiFramework) {
		this.apiFramework = apiFramework;
	}
	public ResourceModel getResource() {
		return resource;
	}
	public void setResource(ResourceModel resource) {
		this.resource = resource;
	}
	public String getNonLinearClickThroughURL() {
		return nonLinearClickThroughURL;
	}
	public void setNonLinearClickThroughURL(String nonLinearClickThroughURL) {
		this.nonLinearClickThroughURL = nonLinearClickThroughURL;
	}

	public ArrayList<NonLinearClickTrackingModel> getNonLinearClickTrackingArrayList() {
		return nonLinearClickTrackingArrayList;
	}
	public void setNonLinearClickTrackingArrayList(
			ArrayList<NonLinearClickTrackingModel> nonLinearClickTrackingArrayList) {
		this.nonLinearClickTrackingArrayList = nonLinearClickTrackingArrayList;
	}
	public String getAdParameters() {
		return adParameters;
	}
	public void setAdParameters(String adParameters) {
		this.adParameters = adParameters;
	}
	public String getXmlEncoded() {
		return xmlEncoded;
	}
	public void setXmlEncoded(String xmlEncoded) {
		this.xmlEncoded = xmlEncoded;
	}
	public ArrayList<TrackingModel> getTrackingEventArrayList() {
		return trackingEventArrayList;
	}
	public void setTrackingEventArrayList(
			ArrayList<TrackingModel> trackingEventArrayList) {
		this.trackingEventArrayList = trackingEventArrayList;
	}
	public String getScalable() {
		return scalable;
	}
	public void setScalable(String scalable) {
		this.scalable = scalable;
	}
	public String getMaintainAspectRatio() {
		return maintainAspectRatio;
	}
	public void setMaintainAspectRatio(String maintainAspectRatio) {
		this.maintainAspectRatio = maintainAspectRatio;
	}
	public String getMinSuggestedDuration() {
		return minSuggestedDuration;
	}
	public void setMinSuggestedDuration(String minSuggestedDuration) {
		this.minSuggestedDuration = minSuggestedDuration;
	}
}
