package com.dallevio;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.ChromeTabsSessionManager;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.ProductViewHistoryManager;
import com.dallevio.service.ServiceConnection;
import com.dallevio.ui.activity.MySignInSignUpActivity;
import com.dallevio.service.ServiceConnection$ServiceConnectionCallback;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.PartnerUtil;
import com.dallevio.util.SyncUtil;
import com.dallevio.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application of the manifest. Besides the base services it keeps the Custom Tabs connection,
 * the user position (prefs LATITUDE/LONGITUDE, or the debug position when set) and watches
 * destroyed screens.
 */
public class CompshopApplication extends CommonApplication implements ServiceConnection$ServiceConnectionCallback, LocationListener {

    private static final String TAG = "CompshopApplication";
    private static final long LOCATION_MIN_TIME = 5 * 60 * 1000;
    private static final float LOCATION_MIN_DISTANCE = 500;

    public static CompshopApplication instance;

    /**
     * The home banner with countdown is animated only once per process.
     */
    public static boolean isShownHomeBanner = false;

    private CustomTabsClient mCustomTabsClient;

    private final List<WeakReference<Object>> mDestroyed = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().build());

        // What the last run left: the session, the product views, the chosen country (or the
        // device's on first run) and the partner id.
        LoginManager.sessionRecovery(this);
        ProductViewHistoryManager.init(this);
        if (TextUtils.isEmpty(LocaleUtil.getCountry())) {
            LocaleUtil.setDefaultCountry(this);
        } else {
            LocaleUtil.loadSelectedCountryCodeFromPreferences();
        }
        PartnerUtil.loadPartnerId(this);
        // The local account the favourites sync runs under: without it no sync request (daily, after
        // login, from the favourites screen) ever runs.
        SyncUtil.createSyncAccount(this);

        // A login-type answer opens the app's own sign-in screen.
        LoginManager.LULayoutConfig.signInSignUpActivity = MySignInSignUpActivity.class;

        // Without a browser that supports Custom Tabs nothing binds and launchUrl answers false.
        String packageName = CustomTabsClient.getPackageName(this, null);
        if (packageName != null) {
            CustomTabsClient.bindCustomTabsService(this, packageName, new ServiceConnection(this));
        }
    }

    @Override
    public void onTerminate() {
        ProductViewHistoryManager.terminate();
        super.onTerminate();
    }

    /**
     * Opens the url in a Custom Tab of the connected browser.
     *
     * @return false when no browser is connected, so the caller opens its own web view
     */
    public boolean launchUrl(FragmentActivity activity, String url) {
        if (mCustomTabsClient == null || TextUtils.isEmpty(url)) {
            return false;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(ChromeTabsSessionManager.getCurrentSession())
                .setToolbarColor(ContextCompat.getColor(activity, R.color.primary))
                .setShowTitle(true)
                .build();
        customTabsIntent.launchUrl(activity, Uri.parse(url));
        return true;
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        mCustomTabsClient = client;
        mCustomTabsClient.warmup(0L);
        ChromeTabsSessionManager.setCurrentSession(mCustomTabsClient.newSession(null));
    }

    @Override
    public void onServiceDisconnected() {
        mCustomTabsClient = null;
    }

    /**
     * Called by every screen on destroy: keeps a weak reference to it and logs how many destroyed
     * screens are still reachable (the leaked ones stay in the count after a collection).
     */
    public void mustDie(Object object) {
        synchronized (mDestroyed) {
            Iterator<WeakReference<Object>> iterator = mDestroyed.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get() == null) {
                    iterator.remove();
                }
            }
            mDestroyed.add(new WeakReference<>(object));
            Log.d(TAG, "mustDie " + object.getClass().getSimpleName() + ", not collected yet: " + mDestroyed.size());
        }
    }

    /**
     * Asks the location providers for updates; each update is stored by onLocationChanged. Needs
     * the location permission, which the location SDK asks for (request code 1, answered in
     * MainFragmentActivity) when notification ads are switched on.
     */
    public void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, LOCATION_MIN_TIME, LOCATION_MIN_DISTANCE, this);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "startLocationUpdates: " + e.getMessage());
        }
    }

    /**
     * Stores the position now: the debug position (AlternativePosGpsLat/Lon) when set, else the
     * most recent last known location of the providers.
     */
    public void updateLocation() {
        String alternativeLat = SharedPreferencesUtil.getString(SharedPreferencesUtil.DEBUG_ALTERNATE_POS_GPS_LAT);
        String alternativeLon = SharedPreferencesUtil.getString(SharedPreferencesUtil.DEBUG_ALTERNATE_POS_GPS_LON);
        if (!TextUtils.isEmpty(alternativeLat) && !TextUtils.isEmpty(alternativeLon)) {
            storeLocation(alternativeLat, alternativeLon);
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "updateLocation: " + e.getMessage());
        }
        if (best != null) {
            onLocationChanged(best);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The debug position, when set, is kept over the real one.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(SharedPreferencesUtil.DEBUG_ALTERNATE_POS_GPS_LAT))) {
            storeLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
    }

    private void storeLocation(String latitude, String longitude) {
        SharedPreferencesUtil.set("LATITUDE", latitude);
        SharedPreferencesUtil.set("LONGITUDE", longitude);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
