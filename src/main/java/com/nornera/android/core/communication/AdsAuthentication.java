package com.nornera.android.core.communication;

import android.content.Context;

/**
 * Specifies the AdsAuthenticationId to store authentication on the shared preferences.
 */
public class AdsAuthentication extends BaseAuthentication
{

    /**
     * Instantiates a new ads authentication.
     * 
     * @param context
     *            Application context.
     * @param appId
     *            Application id.
     */
    public AdsAuthentication(Context context, String appId)
    {
        // The parent saves the app id at once, so building with this constructor persists it.
        super(context, appId);
    }

    /**
     * Loads the authentication from the shared preferences.
     * 
     * @param context
     *            Application context.
     */
    public AdsAuthentication(Context context)
    {
        // Only restores; nothing is saved.
        super(context);
    }

    @Override
    public String getUniqueName()
    {
        // Returned as this model's unique name; LocationAuthentication returns a different one.
        return "AdsAuthenticationId";
    }
}
