// Stand-in for Google Play Services' GeofencingApi: keeps the monitored geofences of this process.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only records geofences and their intents in memory: no transition is ever sent to an intent, and
 * the real service's cap of 100 geofences does not apply.
 */
public class GeofencingApi
{
    private final Map<String, Geofence> monitored = new LinkedHashMap<String, Geofence>();
    private final Map<String, PendingIntent> intents = new LinkedHashMap<String, PendingIntent>();

    public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent)
    {
        if (!client.isConnected())
        {
            return new PendingResult<Status>(new Status(17, "GoogleApiClient is not connected yet."));
        }
        for (Geofence geofence : request.getGeofences())
        {
            monitored.put(geofence.getRequestId(), geofence);
            intents.put(geofence.getRequestId(), pendingIntent);
        }
        return new PendingResult<Status>(new Status(0, null));
    }

    public synchronized PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds)
    {
        for (String id : requestIds)
        {
            monitored.remove(id);
            intents.remove(id);
        }
        return new PendingResult<Status>(new Status(0, null));
    }

    public synchronized PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent)
    {
        intents.values().removeIf(pi -> pi.equals(pendingIntent));
        monitored.keySet().retainAll(intents.keySet());
        return new PendingResult<Status>(new Status(0, null));
    }
}
