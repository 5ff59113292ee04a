package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.NorneRaOptions;

public final class ModuleUtils
{
    /**
     * The SDK can work once the app has given its ads key.
     */
    public static boolean isAvailable(Context context)
    {
        return context != null && !DebugLogger.isEmpty(NorneRaOptions.getInstance(context).getAdsKey());
    }

    /**
     * Development environment of NorneRaOptions, as read at initialization.
     */
    public static boolean isDevelopment()
    {
        return ApplicationState.development;
    }
}
