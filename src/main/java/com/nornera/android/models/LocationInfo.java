/*
 * Immutable location value built either from raw fields or from a platform Location, which leaves
 * the retail id null. parseToJSON writes it out as JSON.
 */
package com.nornera.android.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device location as the SDK uses it: coordinates, accuracy, fix time and, inside a mapped
 * retail, the retail id.
 */
public class LocationInfo
{
    private final double latitude;
    private final double longitude;
    private final float accuracy;
    private final long timestamp;
    /**
     * Null outside a retail, which is exactly what isRetailMode tests.
     */
    private final String retailId;

    public LocationInfo(double latitude, double longitude, float accuracy, long timestamp, String retailId)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
        this.retailId = retailId;
    }

    /**
     * Copies latitude, longitude, accuracy and fix time; the retail id is always null on this
     * path.
     */
    public LocationInfo(android.location.Location location)
    {
        this(location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getTime(), null);
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    /**
     * When built from a platform Location, this is its fix time in milliseconds since the epoch.
     */
    public long getTimestamp()
    {
        return timestamp;
    }

    public String getRetailId()
    {
        return retailId;
    }

    public boolean isRetailMode()
    {
        return retailId != null;
    }

    public JSONObject parseToJSON() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("lat", latitude);
        json.put("lng", longitude);
        // Accuracy is written even though no getter exposes it.
        json.put("accuracy", accuracy);
        json.put("timestamp", timestamp);
        // Outside retail mode, the retail_id key is left out entirely rather than written as null.
        if (retailId != null)
        {
            json.put("retail_id", retailId);
        }
        return json;
    }
}
