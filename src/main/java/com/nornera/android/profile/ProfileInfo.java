/*
 * Exposes the device's build fields as constants, read once when the class loads, and the
 * advertising id obtained through GooglePlayServicesHelper.
 */
package com.nornera.android.profile;

import android.content.Context;
import android.os.Build;

import com.nornera.android.private_.GooglePlayServicesHelper;

public final class ProfileInfo
{
    public static final String DEVICE_MANUFACTURER = Build.MANUFACTURER;
    public static final String DEVICE_MODEL = Build.MODEL;
    public static final String OS_VERSION = Build.VERSION.RELEASE;

    /**
     * The advertising id, or null when there is none.
     */
    public static String getMadId(Context context)
    {
        // Nothing is cached here; each call asks the helper again.
        return GooglePlayServicesHelper.getAdvertisingId(context);
    }
}
