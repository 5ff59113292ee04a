package com.nornera.android.ads.geofencing;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Geofencing settings sent by the server, e.g. {"update_interval": 1800, "reset": false}
 * (seconds), and the time of the next scheduled update.
 */
final class GeofenceSettings
{
    private static final long DEFAULT_UPDATE_INTERVAL = 30 * 60 * 1000L;

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("in.ubee.geofence.settings", Context.MODE_PRIVATE);
    }

    static long getUpdateInterval(Context context)
    {
        return prefs(context).getLong("update_interval", DEFAULT_UPDATE_INTERVAL);
    }

    /**
     * A reset asked by the server is answered once.
     */
    static synchronized boolean isResetRequired(Context context)
    {
        boolean reset = prefs(context).getBoolean("reset", false);
        if (reset)
        {
            prefs(context).edit().putBoolean("reset", false).apply();
        }
        return reset;
    }

    /**
     * True once the next update time has passed, or when none is scheduled.
     */
    static boolean isUpdateRequired(Context context)
    {
        return System.currentTimeMillis() >= prefs(context).getLong("next_update", 0L);
    }

    static void save(Context context, JSONObject settings)
    {
        if (settings != null)
        {
            SharedPreferences.Editor editor = prefs(context).edit();
            if (settings.has("update_interval"))
            {
                editor.putLong("update_interval", settings.optLong("update_interval") * 1000L);
            }
            editor.putBoolean("reset", settings.optBoolean("reset", false)).apply();
        }
    }

    static void setNextUpdateTime(Context context, long time)
    {
        prefs(context).edit().putLong("next_update", time).apply();
    }
}
