package com.appnexus.oas.mobilesdk.model;

/**
 * Holds resource strings of three kinds plus a creativeType label; the fields are independent, so
 * more than one or none may be set.
 */
public class ResourceModel {
	
	private String staticResource;
	private String iFrameResource;
	private String htmlResource;
	/**
	 * creativeType is free text and is not checked against whichever resource field is filled.
	 */
	private String creativeType;

	public String getStaticResource() {
		return staticResource;
	}
	public void setStaticResource(String staticResource) {
		this.staticResource = staticResource;
	}
	public String getiFrameResource() {
		return iFrameResource;
	}
	public void setiFrameResource(String iFrameResource) {
		this.iFrameResource = iFrameResource;
	}
	public String getHtmlResource() {
		return htmlResource;
	}
	public void setHtmlResource(String htmlResource) {
		this.htmlResource = htmlResource;
	}
	public String getCreativeType() {
		return creativeType;
	}
	public void setCreativeType(String creativeType) {
		this.creativeType = creativeType;
	}

}
