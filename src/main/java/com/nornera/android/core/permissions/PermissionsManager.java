/*
 * Checks each requested runtime permission and shows the system dialog for missing ones that have
 * not been asked before. Shared preferences record which permissions have been asked. The listener
 * is told at once whether all were already granted. The user's answer to the dialog comes back
 * through the activity, not here.
 */
package com.nornera.android.core.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions; each missing one is asked once unless alwaysAsk.
 */
public final class PermissionsManager
{
    private static final PermissionsManager instance = new PermissionsManager();

    public static PermissionsManager getInstance()
    {
        return instance;
    }

    public void requestPermissions(Activity activity, String[] permissions, boolean alwaysAsk, PermissionsListener listener)
    {
        SharedPreferences prefs = activity.getSharedPreferences("in.ubee.api.permissions", Context.MODE_PRIVATE);
        List<String> missing = new ArrayList<String>();
        List<String> asked = new ArrayList<String>();
        for (String permission : permissions)
        {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
            {
                missing.add(permission);
                // A permission that was denied and already recorded is left out, so without
                // alwaysAsk it is not asked again.
                if (alwaysAsk || !prefs.getBoolean(permission, false))
                {
                    asked.add(permission);
                    prefs.edit().putBoolean(permission, true).apply();
                }
            }
        }
        if (!asked.isEmpty())
        {
            ActivityCompat.requestPermissions(activity, asked.toArray(new String[0]), 1);
        }
        if (listener != null)
        {
            // Reflects the state before the dialog: with two permissions of which one is missing,
            // this is false even if the user then grants it.
            listener.onPermissionsResult(missing.isEmpty());
        }
    }
}
