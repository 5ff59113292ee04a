/*
 * Holds the attributes of one media file as plain strings, set and read through paired accessors
 * with no parsing, checking or defaults, so every field is null until its setter runs.
 */
package com.appnexus.oas.mobilesdk.model;

public class MediaFileModel {
	
	/**
	 * Numeric-looking fields such as bitrate, width and height are kept as text; a caller needing
	 * numbers must parse them and handle null or non-numeric values itself.
	 */
	private String id;
	private String delivery;
	private String type;
	private String bitrate;
	/**
	 * minBitrate and maxBitrate are independent of bitrate; nothing here keeps them ordered or
	 * consistent.
	 */
	private String minBitrate;
	private String maxBitrate;
	private String width;
	private String height;
	/**
	 * scalable and maintainAspectRatio are strings too, so no true/false value is enforced here.
	 */
	private String scalable;
	private String maintainAspectRatio;
	private String codec;
	private String apiFramework;
	private String url;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDelivery() {
		return delivery;
	}
	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getBitrate() {
		return bitrate;
	}
	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}
	public String getMinBitrate() {
		return minBitrate;
	}
	public void setMinBitrate(String minBitrate) {
		this.minBitrate = minBitrate;
	}
	public String getMaxBitrate() {
		return maxBitrate;
	}
	public void setMaxBitrate(String maxBitrate) {
		this.maxBitrate = maxBitrate;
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
	public String getCodec() {
		return codec;
	}
	public void setCodec(String codec) {
		this.codec = codec;
	}
	public String getApiFramework() {
		return apiFramework;
	}
	public void setApiFramework(String apiFramework) {
		this.apiFramework = apiFramework;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * The url is stored exactly as passed; no trimming or format check happens.
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
