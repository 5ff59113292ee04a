/*
 * Holds a location and category keys and, in toJson, serializes them together with device,
 * network, locale, app, session and user profile data for the server geofence request.
 */
package com.nornera.android.ads.geofencing;

import android.content.Context;

import com.nornera.android.models.LocationInfo;
import com.nornera.android.profile.ProfileData;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeofenceRequest
{
    final LocationInfo location;

    final Collection<String> keys;

    public GeofenceRequest(LocationInfo location, Collection<String> keys)
    {
        this.location = location;
        this.keys = keys;
    }

    /**
     * Each key becomes a property set to true, except "push", which is sent as
     * "push_notification". For keys push and cpv, the object holds push_notification and cpv, both
     * true. Duplicate keys collapse into one property; location and keys must not be null.
     */
    public final JSONObject toJson(Context context) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("location", location.parseToJSON());
        for (String key : keys)
        {
            if ("push".equals(key))
            {
                jsonObject.put("push_notification", true);
            }
            else
            {
                jsonObject.put(key, true);
            }
        }

        ProfileData.addDeviceInfo(context, jsonObject);
        ProfileData.addNetworkInfo(context, jsonObject);
        ProfileData.addLocaleInfo(context, jsonObject);
        ProfileData.addAppInfo(context, jsonObject);
        ProfileData.addSessionInfo(context, jsonObject);
        ProfileData.addUserInfo(context, jsonObject);

        return jsonObject;
    }
}
