/*
 * Defines what geofence dispatch needs from its host: a registry that holds the geofences and
 * their statuses, and one callback per transition that receives the affected geofences and the
 * location that triggered them.
 */
package com.nornera.android.ads.geofencing;

import com.nornera.android.models.LocationInfo;

import java.util.Collection;

public interface GeofenceCallbacks
{

    public abstract GeofenceRegistry getRegistry();

    public abstract void notifyEntered(Collection<SimpleGeofence> collection, LocationInfo triggeredLocation);

    public abstract void notifyDwelled(Collection<SimpleGeofence> collection, LocationInfo triggeredLocation);

    public abstract void notifyExited(Collection<SimpleGeofence> collection, LocationInfo triggeredLocation);

    public abstract void notifyRefreshed(Collection<SimpleGeofence> collection, LocationInfo triggeredLocation);

    public abstract void notifyRemoved(Collection<SimpleGeofence> collection, LocationInfo triggeredLocation);

}
