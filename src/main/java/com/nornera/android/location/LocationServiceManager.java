/*
 * Gets device location fixes and sends them through the user tracking request. The methods that
 * use the LocationManager do nothing until prepare has fetched it. In continuous mode this object
 * is the platform listener: each fix is stored and handed to the message queue thread for
 * delivery. In scheduled mode updates are removed and an alarm restarts the service instead.
 * lastLocation is the single fix shared by both paths, and deliverLocation sends only that stored
 * fix.
 */
package com.nornera.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.nornera.android.NorneRaService;
import com.nornera.android.core.communication.RequestExecutor;
import com.nornera.android.core.communication.ResponseParser;
import com.nornera.android.core.communication.ServiceRequests;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogHelper;
import com.nornera.android.models.LocationInfo;
import com.nornera.android.private_.AbstractOperation;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.LocationRegisterType;
import com.nornera.android.private_.MessageQueueThread;

import org.json.JSONObject;

/**
 * Follows the device location for NorneRaService: continuous updates from the platform, or a
 * location on each scheduled start. Delivered locations go to the user tracking server.
 */
public class LocationServiceManager implements LocationListener
{
    private final NorneRaService service;
    private final MessageQueueThread thread;
    private LocationManager manager;
    /**
     * Sent as register_type in each delivery; if it was never set, String.valueOf sends the text
     * null.
     */
    private LocationRegisterType registerType;
    private Location lastLocation;

    public LocationServiceManager(NorneRaService service, MessageQueueThread thread)
    {
        this.service = service;
        this.thread = thread;
    }

    public void prepare()
    {
        if (manager == null)
        {
            manager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        }
    }

    public void setRegisterType(LocationRegisterType registerType)
    {
        this.registerType = registerType;
    }

    /**
     * Only fine location is checked; without it, starting and requesting silently do nothing.
     */
    private boolean permitted()
    {
        return service.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("MissingPermission")
    public void startContinuousUpdates()
    {
        if (manager != null && permitted())
        {
            for (String provider : manager.getProviders(true))
            {
                // One registration per enabled provider, with at least 60 s and 50 m between
                // fixes. Callbacks run on the calling thread's looper, or on the main looper when
                // the caller has none.
                manager.requestLocationUpdates(provider, 60000L, 50f, this, Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
            }
        }
    }

    public void scheduleUpdates()
    {
        // Continuous updates are removed first, so only the alarm drives location in this mode.
        stop();
        LocationServiceUtils.schedule(service);
    }

    @SuppressWarnings("MissingPermission")
    public void requestLocation()
    {
        if (manager != null && permitted())
        {
            for (String provider : manager.getProviders(true))
            {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the newest fix across providers by fix time: a cached fix with time 2000
                // never replaces a stored one with time 5000.
                if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime()))
                {
                    lastLocation = location;
                }
            }
        }
    }

    /**
     * Sends the last known location; requestMessage asks the server for a message for the user.
     */
    public void deliverLocation(boolean requestMessage)
    {
        // Nothing is sent until some fix has been stored.
        if (lastLocation == null)
        {
            return;
        }
        try
        {
            JSONObject body = new JSONObject().put("location", new LocationInfo(lastLocation).parseToJSON())
                    .put("request_message", requestMessage).put("register_type", String.valueOf(registerType));
            RequestExecutor.execute(new AbstractOperation<JSONObject>(ServiceRequests.getUserTrackingRequest(),
                    body.toString(), ResponseParser.jsonObjectParser)
            {
            });
        }
        catch (Exception e)
        {
            // Any exception thrown while building the body or starting the request is reported
            // under the location feature instead of propagating.
            ErrorReporter.reportWithType(LogHelper.getTag(LocationServiceManager.class), e, FeatureModule.LOCATION);
        }
    }

    public void stop()
    {
        if (manager != null)
        {
            manager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        lastLocation = location;
        // Delivery runs on the message queue thread, not on the looper thread that received the
        // fix. requestMessage is false for continuous updates.
        thread.enqueue(new Runnable()
        {
            @Override
            public void run()
            {
                deliverLocation(false);
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }
}
