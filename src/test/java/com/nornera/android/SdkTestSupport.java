/*
 * Helpers shared by the SDK tests: a reset of static SDK state that mimics a fresh process, a UI
 * path that opens Settings and flips the notification-ads switch, device location setup, and a
 * polling wait that pumps the main looper. Tests call newProcess in setup, then use the others to
 * drive the app and wait for asynchronous results.
 */
package com.nornera.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.PreferenceFragmentCompat;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;
import com.nornera.android.private_.FeatureModule;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Each Robolectric test is a new app process, but the SDK's singletons are static: they are
 * cleared here.
 */
public final class SdkTestSupport
{
    /**
     * Nulls each listed static singleton and disables every FeatureModule, so the next getInstance
     * rebuilds its state from scratch. A renamed class or field makes forName or getDeclaredField
     * throw, and the test then fails in setup.
     */
    public static void newProcess() throws Exception
    {
        clear("com.nornera.android.NorneRaOptions", "sInstance");
        clear("com.nornera.android.ads.geofencing.GeofenceManager", "instance");
        clear("com.nornera.android.ads.geofencing.GeofenceOperations", "cachedEnabled");
        clear("com.nornera.android.ads.notification.NotificationIntentHandler", "instance");
        clear("com.nornera.android.log.ErrorReporter", "instance");
        clear("com.nornera.android.log.AdsAnalyticsLogger", "instance");
        for (FeatureModule module : FeatureModule.values())
        {
            module.disable();
        }
    }

    /**
     * This works only for static fields. set(null, null) passes no receiver, so an instance field
     * would throw NullPointerException.
     */
    private static void clear(String type, String name) throws Exception
    {
        Field field = Class.forName(type).getDeclaredField(name);
        // setAccessible lets the reflective write reach private fields.
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The user opens Settings from the home's drawer and taps the notifications switch.
     */
    public static void switchNotificationAds(Activity home)
    {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_sub_item_ajustes, 0);
        // Idling for 300 ms lets the drawer action put the settings fragment in place before it is
        // looked up.
        AppTestBase.idle(300);
        // The cast assumes the settings screen is a PreferenceFragmentCompat held in
        // content_frame.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // The click flips the switch and runs its change handling, and idling again lets that work
        // settle.
        settings.findPreference(home.getString(R.string.key_mobile_notifications)).performClick();
        AppTestBase.idle(300);
    }

    /**
     * The device knows it is at the given place, and the app may read it.
     */
    public static void placeDevice(Application app, double latitude, double longitude)
    {
        // Both location permissions are granted, so code that checks either one finds access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = location(latitude, longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    public static Location location(double latitude, double longitude)
    {
        // A GPS fix with the given coordinates, 20 m accuracy and the current time as its
        // timestamp.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20f);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Runs the main looper until the condition holds; the SDK works on its own threads.
     */
    public static void await(Callable<Boolean> condition) throws Exception
    {
        // The deadline is 10 s of wall-clock time. The condition is checked before any idling, so
        // one that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("condition not reached in 10 s");
            }
            // Idling runs work posted to the main thread, and the 20 ms sleep gives background
            // threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
