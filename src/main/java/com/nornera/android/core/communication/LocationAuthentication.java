package com.nornera.android.core.communication;

import android.content.Context;

/**
 * Specifies the LocationAuthenticationId to store authentication on the
 * shared preferences.
 */
public class LocationAuthentication extends BaseAuthentication
{

    /**
     * Instantiates a new location authentication.
     * 
     * @param context
     *            Application context.
     */
    public LocationAuthentication(Context context)
    {
        // Only restoring is possible; this class never saves a new app id itself.
        super(context);
    }

    @Override
    public String getUniqueName()
    {
        // Differs from the name AdsAuthentication returns.
        return "LocationAuthenticationId";
    }
}
