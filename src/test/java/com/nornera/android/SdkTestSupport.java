package com.nornera.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.nornera.android.private_.Endpoint;
import com.nornera.android.private_.FeatureModule;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import standin.NorneRaServer;

/**
 * Each Robolectric test is a new app process, but the SDK's singletons are static: they are
 * cleared here. The SDK server stand-in runs on a free local port.
 */
public final class SdkTestSupport
{
    public static HttpServer server;

    public static NorneRaServer startServer() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        NorneRaServer handler = NorneRaServer.mount(server);
        server.start();
        System.setProperty(Endpoint.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + NorneRaServer.CONTEXT);
        return handler;
    }

    public static void stopServer()
    {
        if (server != null)
        {
            server.stop(0);
        }
    }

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

    private static void clear(String type, String name) throws Exception
    {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The device knows it is at the given place, and the app may read it.
     */
    public static void placeDevice(Application app, double latitude, double longitude)
    {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = location(latitude, longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    public static Location location(double latitude, double longitude)
    {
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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
