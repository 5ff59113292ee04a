/*
 * Keeps a set of geofences and a map of statuses, both guarded by the registry's lock through its
 * synchronized methods. Readers get fresh lists, and the status map is handed out as a copy that
 * callers change and give back through saveStatusMap. The constructor ignores its arguments.
 */
package com.nornera.android.ads.geofencing;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Geofences fetched from the server and the statuses of those the device is inside, kept for the
 * life of the process.
 */
public class GeofenceRegistry
{
    /**
     * Insertion order is kept, and a geofence equal to one already held is not added again.
     */
    private final Set<SimpleGeofence> geofences = new LinkedHashSet<SimpleGeofence>();
    private final GeofenceStatusMap statuses = new GeofenceStatusMap();

    public GeofenceRegistry(Context context, GeofenceManager manager)
    {
    }

    public synchronized void addAll(Collection<SimpleGeofence> added)
    {
        geofences.addAll(added);
    }

    public synchronized void clear()
    {
        geofences.clear();
    }

    public synchronized Collection<SimpleGeofence> getAll()
    {
        return new ArrayList<SimpleGeofence>(geofences);
    }

    public Collection<SimpleGeofence> getGeofences()
    {
        return getAll();
    }

    /**
     * An empty collection of categories gives an empty result.
     */
    public synchronized Collection<SimpleGeofence> filterByCategories(Collection<String> categories)
    {
        List<SimpleGeofence> found = new ArrayList<SimpleGeofence>();
        for (SimpleGeofence geofence : geofences)
        {
            if (categories.contains(geofence.category))
            {
                found.add(geofence);
            }
        }
        return found;
    }

    public synchronized Collection<SimpleGeofence> getGeofencesByCategory(String category)
    {
        List<SimpleGeofence> found = new ArrayList<SimpleGeofence>();
        for (SimpleGeofence geofence : geofences)
        {
            // category must not be null; a geofence with a null category never matches.
            if (category.equals(geofence.category))
            {
                found.add(geofence);
            }
        }
        return found;
    }

    public synchronized void removeAll(Collection<SimpleGeofence> removed)
    {
        // Unlike removeGeofences, this keeps the statuses of the removed geofences.
        geofences.removeAll(removed);
    }

    /**
     * Removes the geofences together with their statuses.
     */
    public synchronized void removeGeofences(Collection<SimpleGeofence> removed)
    {
        geofences.removeAll(removed);
        removeStatuses(removed);
    }

    public synchronized void removeStatuses(Collection<SimpleGeofence> removed)
    {
        statuses.statuses.keySet().removeAll(removed);
    }

    /**
     * A copy: changes take effect through saveStatusMap.
     */
    public synchronized GeofenceStatusMap getStatusMap()
    {
        // Only the map is copied: the GeofenceStatus objects are shared, so changing lastUpdate or
        // dwelling on a copy's status changes the registry's at once.
        GeofenceStatusMap copy = new GeofenceStatusMap();
        copy.statuses.putAll(statuses.statuses);
        return copy;
    }

    /**
     * Adds or replaces the statuses of the given map; others are kept.
     */
    public synchronized void saveStatusMap(GeofenceStatusMap map)
    {
        // Merging cannot delete: a status removed from a copy stays here until removeStatuses or
        // removeGeofences drops it.
        statuses.statuses.putAll(map.statuses);
    }
}
