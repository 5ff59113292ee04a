/*
 * Public entry points for changing the geofence set. Each add, remove or clear call posts its work
 * to TaskExecutor. When the task runs, it forwards to the GeofenceManager singleton only if
 * geofencing is enabled. Being enabled needs both the feature module switch, read on every call,
 * and a Play services geofence-availability check that runs once and is cached for the process.
 */
package com.nornera.android.ads.geofencing;

import android.content.Context;

import com.nornera.android.log.LogHelper;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.GooglePlayServicesHelper;
import com.nornera.android.private_.TaskExecutor;

import java.util.ArrayList;

public class GeofenceOperations
{

    private static final String    TAG           = LogHelper.getTag(GeofenceOperations.class);

    /**
     * Null until the first resolve; after that it holds the availability result for the rest of
     * the process.
     */
    private static Boolean         cachedEnabled = null;

    public static void addGeofences(final Context context, final ArrayList<GeofenceCategoryItem> list)
    {
        TaskExecutor.post(new Runnable()
        {
            @Override
            public final void run()
            {
                if (isGeofencingEnabled(context))
                {
                    GeofenceManager.getInstance(context).addGeofences(list);
                }
            }
        });
    }

    public static void addGeofence(final Context context, final GeofenceCategoryItem item)
    {
        TaskExecutor.post(new Runnable()
        {
            @Override
            public final void run()
            {
                if (isGeofencingEnabled(context))
                {
                    GeofenceManager.getInstance(context).addGeofence(item);
                }
            }
        });
    }

    public static void removeGeofence(final Context context, final GeofenceCategoryItem item)
    {
        TaskExecutor.post(new Runnable()
        {
            @Override
            public final void run()
            {
                if (isGeofencingEnabled(context))
                {
                    GeofenceManager.getInstance(context).removeGeofence(item);
                }
            }
        });
    }

    /**
     * Clearing is carried out through the manager's refresh.
     */
    public static void clearGeofences(final Context context)
    {
        TaskExecutor.post(new Runnable()
        {
            @Override
            public final void run()
            {
                if (isGeofencingEnabled(context))
                {
                    GeofenceManager.getInstance(context).refresh();
                }
            }
        });
    }

    public static boolean isGeofencingEnabled(Context context)
    {

        if (!FeatureModule.GEOFENCING.isEnabled())
            return false;

        // Double-checked under the class lock so that concurrent first callers run the
        // availability check only once.
        if (cachedEnabled == null)
        {
            synchronized (GeofenceOperations.class)
            {
                if (cachedEnabled == null)
                {
                    cachedEnabled = resolveEnabled(context);
                }
            }
        }

        return cachedEnabled;

    }

    private static boolean resolveEnabled(Context context)
    {

        // is 'geofence' api available?
        boolean isGeofenceAvailable = GooglePlayServicesHelper.isGeofenceAvailable(context);

        cachedEnabled = isGeofenceAvailable;

        // An unavailable API also disables the feature module, so every later call returns false
        // at the first check without reaching the cache.
        if (!isGeofenceAvailable)
        {
            FeatureModule.GEOFENCING.disable();
        }

        return isGeofenceAvailable;

    }

}
