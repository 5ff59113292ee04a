/*
 * Returns the ANDROID_ID value from the secure settings as the device id.
 */
package com.nornera.android.profile;

import android.content.Context;
import android.provider.Settings;

public final class DeviceProfile
{
    public static String getDeviceId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
