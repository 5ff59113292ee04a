/*
 * Checks the location permission and reads the newest last-known fix inside a TaskExecutor task,
 * then answers the callback unless the tag was cancelled in the meantime. The cancelled set is
 * shared by all requests and keyed only by tag, so requests that use the same tag share
 * cancellations.
 */
package com.nornera.android.private_;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.nornera.android.location.LocationError;
import com.nornera.android.location.listeners.LocationCallback;
import com.nornera.android.models.LocationInfo;
import com.nornera.android.models.LocationMetadata;

import java.util.HashSet;
import java.util.Set;

/**
 * Device location from the platform's LocationManager: the newest location its providers know,
 * if it is not older than the options allow. A request cancelled before it is answered gets no
 * answer.
 */
public final class LocationRequester
{
    /**
     * Tags that have been cancelled but not yet consumed; it is a HashSet, so every access
     * synchronizes on the set itself.
     */
    private static final Set<String> cancelled = new HashSet<String>();

    public static void requestLocation(final Context context, final LocationCallback callback,
            final LocationRequestOptions options, final String tag)
    {
        synchronized (cancelled)
        {
            // Clears any earlier cancel for this tag, so only a cancel made after this call can
            // drop this request's answer.
            cancelled.remove(tag);
        }
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                LocationMetadata metadata = new LocationMetadata(tag);
                Location location = null;
                // Stays UNAVAILABLE when permission is granted but lastKnown finds no fix that is
                // recent enough.
                LocationError error = LocationError.UNAVAILABLE;
                // Permission counts as denied only when both fine and coarse location are refused;
                // either grant leads on to lastKnown.
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    error = LocationError.PERMISSION_DENIED;
                }
                else
                {
                    location = lastKnown(context, options.maxAge);
                }
                synchronized (cancelled)
                {
                    // remove consumes the mark, so one cancel drops at most one answer; the check
                    // comes after the lookup, so a cancel made during the lookup still applies.
                    if (cancelled.remove(tag))
                    {
                        return;
                    }
                }
                if (location != null)
                {
                    callback.onLocationReceived(new LocationInfo(location), metadata);
                }
                else
                {
                    callback.onLocationError(error, metadata);
                }
            }
        });
    }

    @SuppressWarnings("MissingPermission")
    static Location lastKnown(Context context, long maxAge)
    {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true))
        {
            Location location = manager.getLastKnownLocation(provider);
            // Only enabled providers are read; the fix with the latest getTime wins, and on a tie
            // the first one seen is kept.
            if (location != null && (best == null || location.getTime() > best.getTime()))
            {
                best = location;
            }
        }
        // Example: with a maxAge of 600000 ms, a fix 11 minutes old is 660000 ms old and gives
        // null, while a fix exactly maxAge old is kept.
        return best != null && System.currentTimeMillis() - best.getTime() <= maxAge ? best : null;
    }

    public static void cancelRequest(Context context, String tag)
    {
        synchronized (cancelled)
        {
            // A cancel made when no request with that tag is pending stays marked until the next
            // request with that tag clears it at its start, so it has no effect.
            cancelled.add(tag);
        }
    }
}
