/*
 * Reports display and device traits read from resources and system settings: a density bucket
 * name, the raw dpi, a tablet or phone label based on the screen size class, the secure Android
 * ID, and a user-agent string. The user-agent is built from the device label and build fields.
 * Every method except getDensity reads through the application instance rather than a passed
 * Context.
 */
package com.dallevio.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.dallevio.CompshopApplication;

public class DeviceUtil {

    public static String getDensity(Context context) {
        String density;
        // Only exact dpi values map to named buckets; any other value, such as 213 or 640, falls
        // through to "xxxhdpi".
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case 120:
                density = "ldpi";
                break;
            case 160:
                density = "mdpi";
                break;
            case 240:
                density = "hdpi";
                break;
            case 320:
                density = "xhdpi";
                break;
            case 480:
                density = "xxhdpi";
                break;
            default:
                density = "xxxhdpi";
                break;
        }
        return density;
    }

    public static int getDensityScreen() {
        return CompshopApplication.instance.getResources().getDisplayMetrics().densityDpi;
    }

    public static boolean isTablet() {
        // Keeps only the size bits of screenLayout, so large and xlarge size classes count as
        // tablets and small and normal as phones.
        return (CompshopApplication.instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceType() {
        return isTablet() ? "TABLET" : "PHONE";
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(CompshopApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUA() {
        // Non-breaking spaces, which may appear in manufacturer or model names, are stripped from
        // the final string.
        return ("buscape/2016080916 (" + getDeviceType() + "; Android " + Build.VERSION.RELEASE + "; Device " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.PRODUCT + "; AppVersion 4.4.9)").replace("\u00A0", "");
    }

}
