/*
 * Fills a JSONObject with profile fields for ad requests, each add method writing one group of
 * keys: device, network, locale, app, request time and user ids. The methods are independent and
 * can be called in any order on the same object.
 */
package com.nornera.android.profile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.NetworkInfo;

import com.nornera.android.NorneRaOptions;
import com.nornera.android.private_.NetworkUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile fields sent with the ad requests.
 */
public final class ProfileData
{
    public static void addDeviceInfo(Context context, JSONObject json) throws JSONException
    {
        json.put("device_manufacturer", ProfileInfo.DEVICE_MANUFACTURER);
        json.put("device_model", ProfileInfo.DEVICE_MODEL);
        json.put("os", "android");
        json.put("os_version", ProfileInfo.OS_VERSION);
    }

    public static void addNetworkInfo(Context context, JSONObject json) throws JSONException
    {
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
        // -1 marks no active network; otherwise this is the platform's connection type constant,
        // e.g. ConnectivityManager.TYPE_WIFI.
        json.put("connection_type", info == null ? -1 : info.getType());
    }

    public static void addLocaleInfo(Context context, JSONObject json) throws JSONException
    {
        // This is the Locale.getDefault() string, e.g. en_US.
        json.put("locale", Locale.getDefault().toString());
    }

    public static void addAppInfo(Context context, JSONObject json) throws JSONException
    {
        json.put("app_package_name", context.getPackageName());
        // app_id is the ads key from the SDK options of this context.
        json.put("app_id", NorneRaOptions.getInstance(context).getAdsKey());
        try
        {
            // A failed lookup only leaves out app_version; the keys put above stay.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("app_version", info.versionName);
        }
        catch (Exception e)
        {
            // no version known
        }
    }

    public static void addSessionInfo(Context context, JSONObject json) throws JSONException
    {
        // The time the profile is built, in epoch milliseconds.
        json.put("timestamp", System.currentTimeMillis());
    }

    public static void addUserInfo(Context context, JSONObject json) throws JSONException
    {
        // mad_id may be null when there is no advertising id; put with a null value removes the
        // key in org.json, so the field is then absent.
        json.put("mad_id", ProfileInfo.getMadId(context));
        json.put("device_id", DeviceProfile.getDeviceId(context));
    }
}
