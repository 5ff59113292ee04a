/*
 * Static helpers for ad code: a storage-permission check, an empty-string test and logging. Ad
 * events are only written to the log through Logger.
 */
package com.nornera.android.private_;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nornera.android.log.Logger;
import com.nornera.android.models.AdModel;

public final class AdTracker
{
    public static boolean hasStorageAccess(Context context)
    {
        // True when this app, or the process calling into it, holds write access to external
        // storage.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isEmpty(String value)
    {
        return value == null || value.length() == 0;
    }

    public static void log(String message)
    {
        Logger.log(message);
    }

    public static void logWarning(String message)
    {
        Logger.warn(message);
    }

    public static void trackEvent(AdModel ad, String event)
    {
        // A null ad logs its id as null instead of failing.
        Logger.log("Ad " + (ad == null ? null : ad.getId()) + " event " + event);
    }
}
