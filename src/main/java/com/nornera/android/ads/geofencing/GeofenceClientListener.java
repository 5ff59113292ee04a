/*
 * Receives GeofenceClient outcomes through callbacks with empty default bodies, so a subclass
 * overrides only the events it needs: removal status, add results, connection success or
 * connection error.
 */
package com.nornera.android.ads.geofencing;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class GeofenceClientListener
{
    public void onStatusChanged(Status status)
    {
    }
    public void onResult(GeofenceResult result)
    {
    }

    public void onConnectionError(ConnectionResult result)
    {
    }

    public void onConnected()
    {
    }
}
