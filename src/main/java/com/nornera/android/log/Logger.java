/*
 * Writes info and warning messages under one fixed tag, and drops them whenever logging is turned
 * off in the application state.
 */
package com.nornera.android.log;

import android.util.Log;

import com.nornera.android.private_.ApplicationState;

public final class Logger
{
    private static final String TAG = "NorneRa";

    public static void log(String message)
    {
        if (ApplicationState.isLoggingEnabled())
        {
            Log.i(TAG, message);
        }
    }

    public static void warn(String message)
    {
        if (ApplicationState.isLoggingEnabled())
        {
            Log.w(TAG, message);
        }
    }
}
