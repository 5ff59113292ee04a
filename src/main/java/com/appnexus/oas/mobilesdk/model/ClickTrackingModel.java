package com.appnexus.oas.mobilesdk.model;

/**
 * One click-tracking entry made of an id and a URL. Both are null until set.
 */
public class ClickTrackingModel {
    private String id;
    private String url;

    /*
     * getter for id
     */
    public String getId() {
        return id;
    }

    /*
     * setter for id
     */
    public void setId(String id) {
        this.id = id;
    }

    /*
     * getter for click tracking URL
     */
    public String getURL() {
        return url;
    }

    /*
     * setter for click tracking URL
     */
    public void setURL(String url) {
        this.url = url;
    }

}
