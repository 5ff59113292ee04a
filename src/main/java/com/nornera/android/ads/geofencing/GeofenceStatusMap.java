/*
 * Maps each geofence to its GeofenceStatus in insertion order, using SimpleGeofence equality for
 * the keys.
 */
package com.nornera.android.ads.geofencing;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Statuses of the geofences the device is inside, keyed by geofence.
 */
class GeofenceStatusMap
{
    final Map<SimpleGeofence, GeofenceStatus> statuses = new LinkedHashMap<SimpleGeofence, GeofenceStatus>();

    Collection<SimpleGeofence> getGeofences()
    {
        // A live view: removing from it removes the statuses.
        return statuses.keySet();
    }

    GeofenceStatus getStatus(SimpleGeofence geofence)
    {
        // Null for a geofence with no status.
        return statuses.get(geofence);
    }

    void putStatus(SimpleGeofence geofence, GeofenceStatus status)
    {
        statuses.put(geofence, status);
    }
}
