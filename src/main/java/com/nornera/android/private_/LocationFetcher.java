/*
 * Requests the device location with the caller's config and tag and forwards each result or error,
 * together with its metadata, unchanged to a LocationResultListener. Because the tag goes to
 * LocationRequester, a cancelRequest with the same tag suppresses the result, and then neither
 * listener method is called.
 */
package com.nornera.android.private_;

import android.content.Context;

import com.nornera.android.location.LocationError;
import com.nornera.android.location.listeners.LocationCallback;
import com.nornera.android.location.listeners.LocationResultListener;
import com.nornera.android.models.LocationInfo;
import com.nornera.android.models.LocationMetadata;

public final class LocationFetcher
{
    public static void fetchLocation(Context context, final LocationResultListener listener,
            LocationRequestConfig config, String tag)
    {
        LocationRequester.requestLocation(context, new LocationCallback()
        {
            @Override
            public void onLocationReceived(LocationInfo location, LocationMetadata metadata)
            {
                listener.onLocationResult(location, metadata);
            }

            @Override
            public void onLocationError(LocationError error, LocationMetadata metadata)
            {
                listener.onLocationError(error, metadata);
            }
        }, config, tag);
    }
}
