package com.nornera.android.ads.geofencing;

/**
 * State of a geofence the device is inside: when it entered, when it was last refreshed and
 * whether it is dwelling.
 */
class GeofenceStatus
{
    final long enterTime;
    long lastUpdate;
    boolean dwelling;

    GeofenceStatus(long enterTime, long lastUpdate, boolean dwelling)
    {
        this.enterTime = enterTime;
        this.lastUpdate = lastUpdate;
        this.dwelling = dwelling;
    }
}
