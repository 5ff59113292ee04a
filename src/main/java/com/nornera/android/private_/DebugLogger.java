/*
 * Static logging and emptiness helpers. Debug output goes to the platform log under one tag, and
 * only while ApplicationState has logging enabled.
 */
package com.nornera.android.private_;

import android.os.Looper;
import android.util.Log;

import com.nornera.android.core.communication.BaseAuthentication;

import java.util.Collection;

public final class DebugLogger
{
    private static final String TAG = "NorneRa";

    /**
     * Logs the message only when called on the main thread; on other threads nothing happens.
     */
    public static void checkMainThread(String message)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            logDebug(message);
        }
    }

    public static boolean isEmpty(String value)
    {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Collection<?> values)
    {
        return values == null || values.isEmpty();
    }

    public static boolean isNullOrEmpty(String value)
    {
        // Also treats the literal text "null" as empty, which is what concatenating a null
        // reference into a string produces.
        return isEmpty(value) || "null".equals(value);
    }

    public static void log(BaseAuthentication auth, String message)
    {
        // Only the authentication's app id is logged, or null when there is no authentication.
        logDebug(message + ": " + (auth == null ? null : auth.getAppId()));
    }

    public static void logDebug(String message)
    {
        if (ApplicationState.isLoggingEnabled())
        {
            Log.d(TAG, message);
        }
    }
}
