/*
 * Reports whether SDK logging is on, as held in ApplicationState.
 */
package com.nornera.android.private_;

public final class LogConfig
{
    public static boolean isLoggingEnabled()
    {
        return ApplicationState.isLoggingEnabled();
    }
}
