/*
 * Wraps the ad's JSON and reads each property on demand; optString gives an empty string for
 * missing text fields.
 */
package com.nornera.android.models;

import com.nornera.android.ads.AdType;

import org.json.JSONObject;

/**
 * An ad as the ad server sends it, e.g. {"id": "a1", "type": "interstitial", "title": "...",
 * "message": "...", "html": "...", "click_url": "..."}.
 */
public class AdModel
{
    /**
     * Read on every getter call and returned as is by toJson, so changes made to it show up in
     * later reads.
     */
    private final JSONObject json;

    public AdModel(JSONObject json)
    {
        this.json = json;
    }

    public String getId()
    {
        return json.optString("id");
    }

    public AdType getAdType()
    {
        try
        {
            // The type is upper-cased with a fixed locale to match the enum constant names; a
            // missing type falls back to interstitial.
            return AdType.valueOf(json.optString("type", "interstitial").toUpperCase(java.util.Locale.US));
        }
        catch (IllegalArgumentException e)
        {
            // Type strings that match no constant also map to interstitial.
            return AdType.INTERSTITIAL;
        }
    }

    public String getTitle()
    {
        return json.optString("title");
    }

    public String getMessage()
    {
        return json.optString("message");
    }

    public String getHtml()
    {
        return json.optString("html");
    }

    public String getClickUrl()
    {
        // The null default, unlike the other getters, makes a missing click URL read as null
        // rather than as an empty string.
        return json.optString("click_url", null);
    }

    public JSONObject toJson()
    {
        return json;
    }
}
