package com.nornera.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.nornera.android.private_.AdTracker;
import com.nornera.android.private_.SharedPreferencesHelper;
import com.nornera.android.profile.DeviceProfile;

/**
 * Class responsible for maintain and store preferences used by the SDK.
 *
 */
@SuppressLint("CommitPrefEdits")
public final class NorneRaOptions
{
    /**
     * These strings are the stored file name and keys. Changing any of them makes values already
     * saved on devices unreachable.
     */
    private static final String PREFS_NAME = "in.ubee.api.UbeeOptios";
    private static final String PREFS_MAPS_KEY = "in.ubee.api.UbeeOptios#MAPS_KEY";
    private static final String PREFS_MAPS_SECRET = "in.ubee.api.UbeeOptios#MAPS_SECRET";
    private static final String PREFS_ADS_KEY = "in.ubee.api.UbeeOptios#ADS_KEY";
    private static final String PREFS_CACHE_SIZE = "in.ubee.api.UbeeOptios#CACHE_SIZE";
    private static final String PREFS_LOGS_ENABLED = "in.ubee.api.UbeeOptios#LOGS_ENABLED";
    private static final String PREFS_DEVELOPMENT_ENABLED = "in.ubee.api.UbeeOptios#DEVELOPMENT";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. This value is returned when no cache size has been
     * stored.
     */
    private static final long CACHE_SIZE_DEFAULT = 10 * 1024 * 1024; // 10 MB

    /**
     * Singleton pattern using SDK as context, the options will be cleared and set to default.
     *
     * @param context
     * @return SDK options
     */
    public static synchronized NorneRaOptions newInstance(Context context)
    {
        // Replaces the singleton and wipes every stored option, keys included. Instances obtained
        // earlier still read and write the same preferences file.
        sInstance = new NorneRaOptions(context, true);
        return sInstance;
    }

    /**
     * Singleton pattern using SDK as context
     *
     * @param context
     * @return SDK options
     */
    public static synchronized NorneRaOptions getInstance(Context context)
    {
        // Created once. Later calls ignore their context, because only the first context's
        // application context is kept.
        if (sInstance == null)
            sInstance = new NorneRaOptions(context, false);

        return sInstance;
    }

    private static NorneRaOptions sInstance;

    /**
     * Private constructor (Singleton pattern)
     */
    private NorneRaOptions(Context context, boolean clearPreferences)
    {
        // The application context is kept so the singleton never holds an activity.
        mContext = context.getApplicationContext();

        // Only newInstance passes true here; getInstance keeps existing values.
        if (clearPreferences)
            SharedPreferencesHelper.save(getPrefs().edit().clear());
    }

    /**
     * Get the maps key
     *
     * @return String with key or null
     */
    public final String getMapsKey()
    {
        return getString(PREFS_MAPS_KEY, null);
    }

    /**
     * Get the maps secret
     *
     * @return String with secret or null
     */
    public final String getMapsSecret()
    {
        return getString(PREFS_MAPS_SECRET, null);
    }

    /**
     * Set the maps Key/Secret
     * Those values are persisted
     *
     * @param MapsKey
     * @param MapsSecret
     */
    public final void setMapsKey(String MapsKey, String MapsSecret)
    {
        // Written as two separate saves. In SharedPreferences, putString with a null value removes
        // the entry, so passing null makes the getter return null again.
        put(PREFS_MAPS_KEY, MapsKey);
        put(PREFS_MAPS_SECRET, MapsSecret);
    }

    /**
     * Get the ads key
     *
     * @return String with key or null
     */
    public final String getAdsKey()
    {
        return getPrefs().getString(PREFS_ADS_KEY, null);
    }

    /**
     * Set the ads Key
     * This value is persisted
     *
     * @param applicationId
     */
    public final void setAdsKey(String applicationId)
    {
        put(PREFS_ADS_KEY, applicationId);
    }

    /**
     * Configure the size of the cache
     *
     * @param cacheSize in bytes
     */
    public final void setCacheSize(long cacheSize)
    {
        // No range check is made here, so zero or negative sizes are stored as given.
        put(PREFS_CACHE_SIZE, cacheSize);
    }

    /**
     * Get the size of the cache
     *
     * @return the size of the cache in bytes
     */
    public final long getCacheSize()
    {
        return getLong(PREFS_CACHE_SIZE, CACHE_SIZE_DEFAULT);
    }

    /**
     * Enable/disable the debug logs
     *
     * @param enabled
     */
    public final void setLogEnabled(boolean enabled)
    {
        put(PREFS_LOGS_ENABLED, enabled);
    }

    /**
     * Get if logs are enabled
     *
     * @return if logs are enabled
     */
    public final boolean isLogEnabled()
    {
        // Logging is on unless it has been explicitly set to false.
        return getBoolean(PREFS_LOGS_ENABLED, true);
    }

    /**
     * Set if the development environment is enabled
     * Use {@link #setDevelopmentDevices(String...)} instead.
     *
     * @param enterprise
     */
    @Deprecated
    public final void setDevelopmentEnvironment(boolean enterprise)
    {
        put(PREFS_DEVELOPMENT_ENABLED, enterprise);
    }

    /**
     * Check if the development environment is enabled
     *
     * @return development environment enabled
     */
    public final boolean isDevelopmentEnvironment()
    {
        // Also set by setDevelopmentDevices, which overwrites this same key.
        return getBoolean(PREFS_DEVELOPMENT_ENABLED, false);
    }

    /**
     * Enables the development environment if the id of this device is one of the given ids
     *
     * @param deviceIds
     */
    public final void setDevelopmentDevices(String... deviceIds)
    {
        String deviceId = DeviceProfile.getDeviceId(mContext);
        // Without a device id nothing is written, so the previously stored development flag stays
        // as it was.
        if (!AdTracker.isEmpty(deviceId))
        {
            boolean dev = false;
            // A null array, an empty array or no match all store false, which turns the
            // development environment off.
            if (deviceIds != null)
            {
                for (String id : deviceIds)
                {
                    // deviceId is known to be non-empty here, so null entries in deviceIds simply
                    // don't match.
                    if (deviceId.equals(id))
                    {
                        dev = true;
                        break;
                    }
                }
            }
            SharedPreferencesHelper.save(getPrefs().edit().putBoolean(PREFS_DEVELOPMENT_ENABLED, dev));
        }
    }

    /**
     * Clean all current options
     *
     * @return if options were cleared
     */
    public final boolean clear()
    {
        // Unlike put, this calls commit() directly and returns its result, so the write is
        // synchronous.
        return getPrefs().edit().clear().commit();
    }

    /**
     * Get Shared prefs
     *
     * @return SDK options
     */
    private SharedPreferences getPrefs()
    {
        // The preferences are fetched on every access. MODE_PRIVATE limits the file to this app.
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Put preference
     *
     * @param key
     * @param value
     */
    private void put(String key, String value)
    {
        SharedPreferencesHelper.save(getPrefs().edit().putString(key, value));
    }

    /**
     * Put preference
     *
     * @param key
     * @param value
     */
    private void put(String key, boolean value)
    {
        SharedPreferencesHelper.save(getPrefs().edit().putBoolean(key, value));
    }

    /**
     * Put preference
     *
     * @param key
     * @param value
     */
    private void put(String key, long value)
    {
        SharedPreferencesHelper.save(getPrefs().edit().putLong(key, value));
    }

    /**
     * Recover preference
     *
     * @param key
     * @return value
     */
    private String getString(String key, String defValue)
    {
        return getPrefs().getString(key, defValue);
    }

    /**
     * Recover preference
     *
     * @param key
     * @return value
     */
    private long getLong(String key, long defValue)
    {
        return getPrefs().getLong(key, defValue);
    }

    /**
     * Recover preference
     *
     * @param key
     * @return value
     */
    private boolean getBoolean(String key, boolean defValue)
    {
        return getPrefs().getBoolean(key, defValue);
    }

    private final Context mContext;
}
