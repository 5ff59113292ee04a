/*
 * Callback with two outcomes: a received Location, or a LocationError saying why none came.
 */
package com.nornera.android.location.listeners;

import com.nornera.android.location.LocationError;
import com.nornera.android.models.Location;

/**
 * Indoor location of the maps.
 */
public interface LocationListener
{
    void onLocationReceived(Location location);

    void onLocationError(LocationError error);
}
