/*
 * Wraps the server's JSON and reads each field on demand, without copying it.
 */
package com.nornera.android.ads.notification;

import com.nornera.android.models.AdModel;

import org.json.JSONObject;

/**
 * A notification ad as the ad server sends it: {"notification_id", "title", "message", "ad": {...}}.
 */
public class NotificationAdResponse
{
    private final JSONObject json;

    public NotificationAdResponse(JSONObject json)
    {
        this.json = json;
    }

    public String getId()
    {
        // optString gives an empty string when the field is missing.
        return json.optString("notification_id");
    }

    public String getTitle()
    {
        return json.optString("title");
    }

    public String getMessage()
    {
        return json.optString("message");
    }

    public AdModel getAd()
    {
        JSONObject ad = json.optJSONObject("ad");
        // A new AdModel on each call; null when there is no "ad" object.
        return ad == null ? null : new AdModel(ad);
    }

    JSONObject toJson()
    {
        // The wrapped object itself, which the notification handler stores as text.
        return json;
    }
}
