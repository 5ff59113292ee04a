package com.nornera.android.ads.geofencing;

import android.location.Location;

import com.nornera.android.models.LocationInfo;

import java.util.List;

/**
 * Something that makes the geofences be checked: boot (1), a platform transition (4) or a
 * refresh (8). Without a category, every geofence is checked against the location.
 */
class GeofenceEvent
{
    final int type;
    String category;
    LocationInfo location;
    int transitionType;
    List<String> geofenceIds;
    long timestamp;

    GeofenceEvent(int type)
    {
        this.type = type;
    }

    void setDeviceLocation(Location location)
    {
        this.location = location == null ? null : new LocationInfo(location);
    }

    void setGeofenceIds(List<String> geofenceIds)
    {
        this.geofenceIds = geofenceIds;
    }

    void setTransitionType(int transitionType)
    {
        this.transitionType = transitionType;
    }

    void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }
}
