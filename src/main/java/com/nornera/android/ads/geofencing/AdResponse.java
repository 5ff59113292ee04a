/*
 * Parses the geofences answer once, in the constructor, into the raw settings object, an optional
 * refresh Config and a list of SimpleGeofence built with a default for each missing field.
 */
package com.nornera.android.ads.geofencing;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of the geofences request: {"geofences": [...], "settings": {...},
 * "config": {"refresh_at": ms}}. Each geofence has id, category, type, lat, lng, radius,
 * expires_in (s), in_poll_rate and out_poll_rate (ms), transitions, initial_trigger,
 * monitored_transitions, track_transition, register_transition_url, loitering_delay (ms).
 */
public class AdResponse
{
    /**
     * Null when the answer has no "settings" object.
     */
    public final JSONObject settings;
    public final Config config;
    private final List<SimpleGeofence> geofences = new ArrayList<SimpleGeofence>();

    public static class Config
    {
        /**
         * The raw "refresh_at" value; 0 when config is present but the key is not.
         */
        public final long refreshInterval;

        Config(long refreshInterval)
        {
            this.refreshInterval = refreshInterval;
        }
    }

    public AdResponse(JSONObject json)
    {
        settings = json.optJSONObject("settings");
        JSONObject configJson = json.optJSONObject("config");
        config = configJson == null ? null : new Config(configJson.optLong("refresh_at"));
        JSONArray list = json.optJSONArray("geofences");
        for (int i = 0; list != null && i < list.length(); i++)
        {
            JSONObject item = list.optJSONObject(i);
            // Defaults: type 1, radius 100, transitions and monitored transitions 3 (enter 1 plus
            // exit 2), initial trigger 1, out poll rate 300000 ms (5 min), loitering 60000 ms (1
            // min). A missing lat or lng becomes NaN. Expiry is absolute and counted from parse
            // time: with no expires_in it is now plus 86400 s times 1000, so 24 hours.
            SimpleGeofence$Builder builder = new SimpleGeofence$Builder()
                    .setRequestId(item.optString("id"))
                    .setCategory(item.optString("category"))
                    .setType(item.optInt("type", 1))
                    .setLatitude(item.optDouble("lat"))
                    .setLongitude(item.optDouble("lng"))
                    .setRadius(item.optDouble("radius", 100))
                    .setExpirationDate(System.currentTimeMillis() + item.optLong("expires_in", 86400) * 1000L)
                    .setInPollRate(item.optLong("in_poll_rate", 0))
                    .setOutPollRate(item.optLong("out_poll_rate", 300000))
                    .setTriggeringTransitionTypes(item.optInt("transitions", 3))
                    .setInitialTriggerTransitions(item.optInt("initial_trigger", 1))
                    .setMonitoredTransitions(item.optInt("monitored_transitions", 3))
                    .setTrackTransition(item.optBoolean("track_transition", true))
                    .setRegisterTransitionUrl(item.optString("register_transition_url", null))
                    .setLoiteringDelay(item.optInt("loitering_delay", 60000))
                    .setResponsivenessDelay(0);
            geofences.add(builder.build());
        }
    }

    public List<SimpleGeofence> getGeofences()
    {
        // The list itself, not a copy, so any change to it shows in this response.
        return geofences;
    }
}
