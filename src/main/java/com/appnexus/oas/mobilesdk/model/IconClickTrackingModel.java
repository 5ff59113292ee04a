/*
 * Simple id and URL pair whose accessors read and overwrite the fields directly; both start null.
 */
package com.appnexus.oas.mobilesdk.model;

public class IconClickTrackingModel {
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
