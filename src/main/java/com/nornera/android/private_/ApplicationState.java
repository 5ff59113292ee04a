package com.nornera.android.private_;

/**
 * Process-wide switches set from NorneRaOptions when the SDK is initialized.
 */
public final class ApplicationState
{
    static volatile boolean loggingEnabled = true;
    static volatile boolean development;

    public static boolean isLoggingEnabled()
    {
        return loggingEnabled;
    }
}
