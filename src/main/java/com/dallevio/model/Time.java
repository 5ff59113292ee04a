/*
 * Bundles a timestamp with a timezone string, both set once in the constructor.
 */
package com.dallevio.model;

public class Time {
	
	private long timestamp;
	private String timezone;

	public Time (long timestamp, String timezone) {
		this.timestamp = timestamp;
		this.timezone = timezone;
	}

}
