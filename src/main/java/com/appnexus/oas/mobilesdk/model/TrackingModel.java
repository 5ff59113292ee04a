package com.appnexus.oas.mobilesdk.model;

/**
 * Pairs an event name with a URL, both plain strings stored unchanged and null until set.
 */
public class TrackingModel {
	
	private String event;
	private String URL;

	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
}
