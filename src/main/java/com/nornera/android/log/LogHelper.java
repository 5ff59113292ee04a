package com.nornera.android.log;

import android.util.Log;

import com.nornera.android.private_.ApplicationState;

/**
 * Log tags and error logging of the SDK; nothing is written while logging is off.
 */
public final class LogHelper
{
    public static String getTag(Class<?> type)
    {
        return "NorneRa." + type.getSimpleName();
    }

    public static String createTag(Class<?> type)
    {
        return getTag(type);
    }

    public static void logError(String tag, Throwable t)
    {
        if (ApplicationState.isLoggingEnabled())
        {
            Log.e(tag, "SDK error", t);
        }
    }

}
