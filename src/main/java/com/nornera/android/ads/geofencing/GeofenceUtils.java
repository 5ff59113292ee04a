/*
 * Static helpers for SimpleGeofence collections: filtering by position, transition flag or
 * tracking state, grouping by category, collecting ids and tags, and deriving expiry durations.
 * Containment is measured with Location.distanceBetween in meters against each fence's radius.
 * Several filters treat a null collection as empty and return a new list.
 */
package com.nornera.android.ads.geofencing;

import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.maps.model.LatLng;
import com.nornera.android.models.LocationInfo;
import com.nornera.android.private_.DebugLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class GeofenceUtils
{
    /**
     * Checks for fence type 2, which GeofenceManager uses to decide whether an exit or removal
     * forces a new fetch.
     */
    public static boolean hasDwellingFences(Collection<SimpleGeofence> geofences)
    {
        boolean hasDwellingGeofence = hasFenceOfType(geofences, 2);
        return hasDwellingGeofence;
    }

    private static boolean hasFenceOfType(Collection<SimpleGeofence> geofences, int type)
    {
        if (geofences != null)
        {
            for (SimpleGeofence geofence : geofences)
            {
                if (geofence.type == type)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps fences whose circle contains the point, boundary included.
     */
    public static Collection<SimpleGeofence> filterWithin(Collection<SimpleGeofence> registered, LatLng location)
    {
        List<SimpleGeofence> within = new ArrayList<>();
        if (registered != null)
        {
            for (SimpleGeofence g : registered)
            {
                if (isInside(g, location.latitude, location.longitude))
                {
                    within.add(g);
                }
            }
        }
        return within;
    }

    /**
     * True only when every bit of flag is set: state 5 with flag 4 is true, while state 5 with
     * flag 6 is false.
     */
    public static boolean hasFlag(int state, int flag)
    {
        return (state & flag) == flag;
    }

    /**
     * Starts from 0 and takes the first duration as is, then the smaller one each step: 30000,
     * 10000 and 20000 give 30000, then 10000, then 10000. An empty collection gives 0.
     */
    public static long minDuration(Collection<SimpleGeofence> nearby, LocationInfo location)
    {
        long minDuration = 0L;
        for (SimpleGeofence geofence : nearby)
        {
            long duration = effectiveDuration(geofence, location);
            if (minDuration != 0)
            {
                duration = Math.min(duration, minDuration);
            }
            minDuration = duration;
        }
        return minDuration;
    }

    /**
     * Uses the shorter of the two poll rates only in retail mode, when inPollRate is positive and
     * the fence lists no retail ids or lists the current one; otherwise it uses outPollRate.
     * Example: out 600000 and in 60000 at a matching retail location give 60000.
     */
    public static long effectiveDuration(SimpleGeofence geofence, LocationInfo location)
    {
        boolean retailTrackingEnabled = location.isRetailMode() && geofence.inPollRate > 0 && (geofence.monitoredRetailIds.isEmpty() || geofence.monitoredRetailIds.contains(location.getRetailId()));
        long expiration = retailTrackingEnabled ? Math.min(geofence.outPollRate, geofence.inPollRate) : geofence.outPollRate;
        return expiration;
    }

    public static boolean isWithin(SimpleGeofence geofence, LocationInfo location)
    {
        return isInside(geofence, location.getLatitude(), location.getLongitude());
    }

    /**
     * The boundary counts as inside: with radius 100 and a distance of exactly 100 m, the point is
     * contained.
     */
    public static boolean isInside(SimpleGeofence geofence, double lat, double lng)
    {
        float[] distance = new float[1];
        Location.distanceBetween(geofence.latitude, geofence.longitude, lat, lng, distance);
        return geofence.radius >= distance[0];
    }

    public static Collection<SimpleGeofence> filterNear(LocationInfo location, Collection<SimpleGeofence> nearby)
    {
        return filterWithin(nearby, new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Keys are categories; each list keeps input order. Input that DebugLogger.isEmpty rejects
     * gives an empty map.
     */
    public static HashMap<String, List<SimpleGeofence>> groupById(
            Collection<SimpleGeofence> activeGeofences)
    {
        HashMap<String, List<SimpleGeofence>> geofencesById = new HashMap<>();
        if (!DebugLogger.isEmpty(activeGeofences))
        {
            for (SimpleGeofence geofence : activeGeofences)
            {
                List<SimpleGeofence> geofences = geofencesById.get(geofence.category);
                if (geofences == null)
                {
                    geofences = new ArrayList<>();
                    geofencesById.put(geofence.category, geofences);
                }
                geofences.add(geofence);
            }
        }
        return geofencesById;
    }

    /**
     * Keeps fences whose monitoredTransitions include every bit of transition.
     */
    public static Collection<SimpleGeofence> filterByFlag(Collection<SimpleGeofence> current, int transition)
    {
        List<SimpleGeofence> worth = new ArrayList<>();
        if (current != null)
        {
            for (SimpleGeofence geofence : current)
            {
                if (hasFlag(geofence.monitoredTransitions, transition))
                {
                    worth.add(geofence);
                }
            }
        }
        return worth;
    }

    /**
     * Request ids in the order getGeofences yields them.
     */
    public static List<String> idsOf(GeofenceStatusMap current)
    {
        List<String> ids = new ArrayList<>();
        for (SimpleGeofence geofence : current.getGeofences())
        {
            ids.add(geofence.requestId);
        }
        return ids;
    }

    public static List<String> extractIds(Collection<SimpleGeofence> register)
    {
        List<String> ids = new ArrayList<>();
        for (SimpleGeofence geofence : register)
        {
            ids.add(geofence.requestId);
        }
        return ids;
    }

    public static List<String> requestIdsOf(List<Geofence> pending)
    {
        List<String> requestIds = new ArrayList<>();
        for (Geofence geofence : pending)
        {
            requestIds.add(geofence.getRequestId());
        }
        return requestIds;
    }

    /**
     * A fence qualifies when it tracks transitions, has a non-empty registration URL, and either
     * lists no retail ids or the location is in retail mode at one of them. Unlike
     * effectiveDuration, a fence without retail ids qualifies outside retail mode too. The
     * collection must not be null.
     */
    static Collection<SimpleGeofence> filterActive(Collection<SimpleGeofence> geofences, LocationInfo location)
    {
        List<SimpleGeofence> active = new ArrayList<>();
        for (SimpleGeofence geofence : geofences)
        {
            if (geofence.trackTransition && !DebugLogger.isNullOrEmpty(geofence.registerTransitionUrl))
            {
                if (DebugLogger.isEmpty(geofence.monitoredRetailIds) ||
                    (location.isRetailMode() && geofence.monitoredRetailIds.contains(location.getRetailId())))
                {
                    active.add(geofence);
                }
            }
        }
        return active;
    }

    /**
     * Tags are the fences' registerTransitionUrl values in input order, duplicates kept.
     */
    static Collection<String> extractTags(Collection<SimpleGeofence> geofences, LocationInfo location)
    {
        List<String> tags = new ArrayList<>();
        for (SimpleGeofence geofence : geofences)
        {
            tags.add(geofence.registerTransitionUrl);
        }
        return tags;
    }
}
