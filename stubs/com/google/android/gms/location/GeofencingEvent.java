// Stand-in for Google Play Services' GeofencingEvent; in this stand-in each geofence_list entry is a request id in UTF-8.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Each triggering geofence is rebuilt from its id alone, carrying all three transition types
 * rather than those it was registered with.
 */
public class GeofencingEvent
{
    private final int errorCode;
    private final int transition;
    private final List<Geofence> geofences;
    private final Location location;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> geofences, Location location)
    {
        this.errorCode = errorCode;
        this.transition = transition;
        this.geofences = geofences;
        this.location = location;
    }

    public static GeofencingEvent fromIntent(Intent intent)
    {
        if (intent == null)
        {
            return null;
        }
        int transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT
                && transition != Geofence.GEOFENCE_TRANSITION_DWELL)
        {
            transition = -1;
        }
        List<Geofence> geofences = null;
        ArrayList<?> list = (ArrayList<?>) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
        if (list != null)
        {
            geofences = new ArrayList<Geofence>();
            for (Object bytes : list)
            {
                geofences.add(new Geofence.Builder().setRequestId(new String((byte[]) bytes, StandardCharsets.UTF_8))
                        .setTransitionTypes(7).build());
            }
        }
        Location location = intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
        return new GeofencingEvent(intent.getIntExtra("gms_error_code", -1), transition, geofences, location);
    }

    public boolean hasError()
    {
        return errorCode != -1;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public int getGeofenceTransition()
    {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences()
    {
        return geofences;
    }

    public Location getTriggeringLocation()
    {
        return location;
    }
}
