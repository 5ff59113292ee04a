package com.appnexus.oas.mobilesdk.model;

/**
 * Pairs an id with a URL; the accessors are named getURL and setURL while the field is url.
 */
public class NonLinearClickTrackingModel {

	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}
}
