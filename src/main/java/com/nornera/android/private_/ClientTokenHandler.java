/*
 * Holds one process-wide authentication and answers the app id from it, falling back to the ads
 * key from NorneRaOptions.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.NorneRaOptions;
import com.nornera.android.core.communication.BaseAuthentication;

public final class ClientTokenHandler
{
    private static BaseAuthentication token;

    public static String getAppId(Context context)
    {
        // Reading the static field once into a local keeps both checks and the return on the same
        // object, even if setToken runs in the meantime.
        BaseAuthentication auth = token;
        return auth != null && auth.getAppId() != null ? auth.getAppId() : NorneRaOptions.getInstance(context).getAdsKey();
    }

    public static void setToken(BaseAuthentication authentication)
    {
        token = authentication;
    }
}
