/*
 * Creates a new, unconnected GeofenceClient on each call; GeofenceClient.getFactory hands out the
 * shared instance.
 */
package com.nornera.android.ads.geofencing;

import android.content.Context;

public class GeofenceClientFactory
{
    public GeofenceClient create(Context context)
    {
        return new GeofenceClient(context);
    }
}
