/*
 * Turns device locations into indoor positions for listeners, either once or in a repeating loop.
 * Each round asks LocationRequester for the device location and posts it, with the criteria's maps
 * flag, to the locate request. The floor and the point from the answer then go to the listener.
 * The static updates set is the only shared state: a listener's continuous loop runs while the
 * listener is in the set, and each round schedules the next one through TaskExecutor after it
 * finishes.
 */
package com.nornera.android.private_;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.support.v4.app.ActivityCompat;

import com.nornera.android.core.communication.RequestExecutor;
import com.nornera.android.core.communication.ResponseParser;
import com.nornera.android.core.communication.ServiceRequests;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.listeners.LocationCallback;
import com.nornera.android.location.listeners.LocationListener;
import com.nornera.android.models.Location;
import com.nornera.android.models.LocationInfo;
import com.nornera.android.models.LocationMetadata;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Indoor location: the device location is sent to the location server, which answers the floor
 * and the point on that floor's map ({"floor": 1, "x": 120.5, "y": 80}).
 */
public final class LocationController
{
    /**
     * Listeners that have a continuous loop running; a copy-on-write set lets callers add and
     * remove listeners while request callbacks read membership from other threads, without
     * locking.
     */
    private static final Set<LocationListener> updates = new CopyOnWriteArraySet<LocationListener>();

    /**
     * Time between the end of one request of a continuous update and the start of the next.
     */
    private static final long UPDATE_INTERVAL_MS = TimeUnit.SECONDS.toMillis(5);

    public static void requestLocationUpdates(Context context, LocationListener listener, LocationCriteria criteria)
    {
        // add returns false for a listener already in the set, so registering it twice does not
        // start a second loop.
        if (updates.add(listener))
        {
            requestLocation(context, listener, criteria, true);
        }
    }

    public static void removeLocationUpdates(Context context, LocationListener listener)
    {
        // Removal ends the loop: the next check in stopped or repeat sees the listener gone, so no
        // further answer is delivered and nothing more is scheduled.
        updates.remove(listener);
    }

    public static void requestSingleLocation(final Context context, final LocationListener listener, final LocationCriteria criteria)
    {
        // With continuous false, stopped never holds and repeat schedules nothing, so the listener
        // gets at most one answer.
        requestLocation(context, listener, criteria, false);
    }

    private static boolean stopped(LocationListener listener, boolean continuous)
    {
        // Single requests are never treated as stopped; only a continuous request whose listener
        // has been removed is.
        return continuous && !updates.contains(listener);
    }

    private static void requestLocation(final Context context, final LocationListener listener, final LocationCriteria criteria,
            final boolean continuous)
    {
        // Default options limit the device fix to LocationRequestOptions' default maxAge. Every
        // request from here uses the tag "maps", so LocationRequester.cancelRequest with that tag
        // drops the next of them to finish. The dropped request gets no callback, so repeat never
        // runs and its continuous loop ends with the listener still in updates.
        LocationRequester.requestLocation(context, new LocationCallback()
        {
            @Override
            public void onLocationReceived(LocationInfo location, LocationMetadata metadata)
            {
                // Checked before the server call and again after it, because the listener may be
                // removed while the blocking RequestExecutor.execute call runs.
                if (stopped(listener, continuous))
                {
                    return;
                }
                try
                {
                    // The posted body is {"location": <device location JSON>, "maps": true or
                    // false}.
                    JSONObject body = new JSONObject().put("location", location.parseToJSON()).put("maps", criteria.maps);
                    JSONObject answer = RequestExecutor.execute(new AbstractOperation<JSONObject>(
                            ServiceRequests.getLocateRequest(), body.toString(), ResponseParser.jsonObjectParser)
                    {
                    });
                    if (!stopped(listener, continuous))
                    {
                        // An answer of {"floor": 1, "x": 120.5, "y": 80} becomes Location(1,
                        // PointF(120.5f, 80f)), with the doubles narrowed to float.
                        listener.onLocationReceived(new Location(answer.getInt("floor"),
                                new PointF((float) answer.getDouble("x"), (float) answer.getDouble("y"))));
                    }
                }
                catch (NorneRaException e)
                {
                    // A NorneRaException from the request maps to SERVER_ERROR; it is caught
                    // before the general clause, which maps anything else, such as a JSONException
                    // from a missing key, to UNAVAILABLE.
                    if (!stopped(listener, continuous))
                    {
                        listener.onLocationError(LocationError.SERVER_ERROR);
                    }
                }
                catch (Exception e)
                {
                    if (!stopped(listener, continuous))
                    {
                        listener.onLocationError(LocationError.UNAVAILABLE);
                    }
                }
                // Runs after success and after failure alike, so a continuous loop keeps polling
                // through errors.
                repeat(context, listener, criteria, continuous);
            }

            @Override
            public void onLocationError(LocationError error, LocationMetadata metadata)
            {
                if (!stopped(listener, continuous))
                {
                    // Device-side errors, such as PERMISSION_DENIED, or UNAVAILABLE when no recent
                    // enough fix exists, are passed on unchanged.
                    listener.onLocationError(error);
                }
                repeat(context, listener, criteria, continuous);
            }
        }, new LocationRequestOptions(), "maps");
    }

    private static void repeat(final Context context, final LocationListener listener, final LocationCriteria criteria,
            boolean continuous)
    {
        if (continuous && updates.contains(listener))
        {
            // The delay counts from the end of a round, so rounds start at least five seconds plus
            // the request time apart.
            TaskExecutor.schedule(new ScheduledTask()
            {
                @Override
                public void execute()
                {
                    requestLocation(context, listener, criteria, true);
                }
            }, UPDATE_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Asks once, unless alwaysAsk; nothing is asked when the permission is already granted. Fine
     * and coarse location are asked together with request code 1, the code whose two results the
     * hosting app's activity reads.
     */
    public static void requestLocationPermission(Activity activity, boolean alwaysAsk)
    {
        SharedPreferences prefs = activity.getSharedPreferences("in.ubee.api.permissions", Context.MODE_PRIVATE);
        // Only fine location is checked, so an app that holds just coarse location is still asked.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && (alwaysAsk || !prefs.getBoolean("location_asked", false)))
        {
            // The flag is stored before the dialog, so a denied or dismissed request still counts
            // as asked and later calls without alwaysAsk do nothing.
            prefs.edit().putBoolean("location_asked", true).apply();
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }
}
