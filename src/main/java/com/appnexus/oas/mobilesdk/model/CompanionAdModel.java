/*
 * Mutable holder for one companion ad's attributes: sizes and other values as Strings, a
 * ResourceModel, and two lists of click-tracking and tracking entries. Getters and setters read or
 * replace fields directly, with nothing parsed, copied or defaulted, so every field, including
 * both lists, is null until set.
 */
package com.appnexus.oas.mobilesdk.model;

import java.util.ArrayList;

public class CompanionAdModel {

    private String id;
    /**
     * Width, height, asset sizes and expanded sizes are all text, so callers that parse them must
     * handle null or non-numeric values.
     */
    private String width;
    private String height;
    private String assetWidth;
    private String assetHeight;
    private String expandedWidth;
    private String expandedHeight;
    private String apiFramework;
    private ResourceModel resource;
    private String adSlotId;
    private String adParameters;
    private String xmlEncoded;
    private String altText;
    private String campanionClickThroughURL;
    /**
     * Both list fields start null rather than empty, so readers must check for null before
     * iterating.
     */
    private ArrayList<CompanionClickTrackingModel> companionClickTrackingArrayList;
    private ArrayList<TrackingModel> trackingArrayList;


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

    public String getAssetWidth() {
        return assetWidth;
    }

    public void setAssetWidth(String assetWidth) {
        this.assetWidth = assetWidth;
    }

    public String getAssetHeight() {
        return assetHeight;
    }

    public void setAssetHeight(String assetHeight) {
        this.assetHeight = assetHeight;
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

    public String getAdSlotId() {
        return adSlotId;
    }

    public void setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
    }

    public ResourceModel getResource() {
        return resource;
    }

    /**
     * Any value is accepted, including null; nothing here checks it.
     */
    public void setResource(ResourceModel resource) {
        this.resource = resource;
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

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public String getCampanionClickThroughURL() {
        return campanionClickThroughURL;
    }

    public void setCampanionClickThroughURL(String campanionClickThroughURL) {
        this.campanionClickThroughURL = campanionClickThroughURL;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * model.
     */
    public ArrayList<CompanionClickTrackingModel> getCompanionClickTrackingArrayList() {
        return companionClickTrackingArrayList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setCompanionClickTrackingArrayList(
            ArrayList<CompanionClickTrackingModel> companionClickTrackingArrayList) {
        this.companionClickTrackingArrayList = companionClickTrackingArrayList;
    }

    public ArrayList<TrackingModel> getTrackingArrayList() {
        return trackingArrayList;
    }

    /**
     * Like the click-tracking list, this replaces the reference outright instead of adding to the
     * existing entries.
     */
    public void setTrackingArrayList(ArrayList<TrackingModel> trackingArrayList) {
        this.trackingArrayList = trackingArrayList;
    }

}
