/*
 * Callback for a location result: the LocationInfo with its metadata, or a LocationError together
 * with metadata.
 */
package com.nornera.android.location.listeners;

import com.nornera.android.location.LocationError;
import com.nornera.android.models.LocationInfo;
import com.nornera.android.models.LocationMetadata;

public interface LocationResultListener
{
    void onLocationResult(LocationInfo location, LocationMetadata metadata);

    void onLocationError(LocationError error, LocationMetadata metadata);
}
