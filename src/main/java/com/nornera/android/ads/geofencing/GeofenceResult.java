/*
 * Carries the success messages and the error message from a batch of geofence add requests, as
 * delivered to GeofenceClientListener.onResult.
 */
package com.nornera.android.ads.geofencing;

import java.util.Collection;

public class GeofenceResult
{
    final String errorMessage;

    final Collection<String> messages;

    protected GeofenceResult(Collection<String> messages, String errorMessage)
    {
        this.messages = messages;
        this.errorMessage = errorMessage;
    }

    /**
     * The error takes precedence: a result with an error message prints only that, even when some
     * requests succeeded.
     */
    @Override
    public String toString()
    {
        if (errorMessage != null)
        {
            return "Request error message: " + errorMessage;
        }
        else
        {
            return "Request success messages: " + messages;
        }
    }
}
