// Stand-in for Google Play Services' GeofencingRequest.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * The value given to setInitialTrigger is dropped, and only the copied geofence list is kept.
 */
public final class GeofencingRequest
{
    private final List<Geofence> geofences;

    GeofencingRequest(List<Geofence> geofences)
    {
        this.geofences = geofences;
    }

    public List<Geofence> getGeofences()
    {
        return geofences;
    }

    public static final class Builder
    {
        private final List<Geofence> geofences = new ArrayList<Geofence>();

        public Builder addGeofence(Geofence geofence)
        {
            geofences.add(geofence);
            return this;
        }

        public Builder setInitialTrigger(int initialTrigger)
        {
            return this;
        }

        public GeofencingRequest build()
        {
            if (geofences.isEmpty())
            {
                throw new IllegalArgumentException("No geofence has been added to this request.");
            }
            return new GeofencingRequest(new ArrayList<Geofence>(geofences));
        }
    }
}
