/*
 * Builds JSON operations for the ads server that carry the app's ads key as a header, and runs two
 * of them. requestGeofences waits for the answer and wraps it in an AdResponse, while markAsUsed
 * runs in the background and reports to its callback. operation is also used on its own for other
 * ads requests.
 */
package com.nornera.android.ads.core;

import android.content.Context;

import com.nornera.android.NorneRaOptions;
import com.nornera.android.ads.geofencing.AdResponse;
import com.nornera.android.ads.geofencing.GeofenceRequest;
import com.nornera.android.core.communication.RequestExecutor;
import com.nornera.android.core.communication.ResponseParser;
import com.nornera.android.core.communication.ServiceRequests;
import com.nornera.android.private_.AbstractOperation;
import com.nornera.android.private_.Endpoint;
import com.nornera.android.private_.HttpRequest;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests of the ads server. Each carries the app's ads key in the X-App-Id header.
 */
public final class AdRequestHelper
{
    /**
     * Blocking: fetches the geofences for the request's location and categories.
     */
    public static AdResponse requestGeofences(Context context, GeofenceRequest request) throws Exception
    {
        // Any failure in building or running the request is thrown to the caller.
        JSONObject json = RequestExecutor.execute(operation(context, ServiceRequests.getGeofencesRequest(),
                request.toJson(context).toString()));
        return new AdResponse(json);
    }

    /**
     * Registers the visits of the geofences whose tags are given, in the background.
     */
    public static void markAsUsed(Context context, Collection<String> tags, LoadCallback<JSONObject> callback)
    {
        try
        {
            // Tags ["a", "b"] give the body {"visits":["a","b"]}.
            String body = new JSONObject().put("visits", new JSONArray(tags)).toString();
            RequestExecutor.executeAsync(operation(context, ServiceRequests.visitGeofencesRequest, body), callback);
        }
        catch (Exception e)
        {
            // Failures before the request starts go to the callback instead of being thrown; with
            // no callback they are dropped.
            if (callback != null)
            {
                callback.onError(new NorneRaException("Visit registration has failed", e));
            }
        }
    }

    public static AbstractOperation<JSONObject> operation(Context context, Endpoint endpoint, String body)
    {
        // The key is read once, when the operation is built, not each time a request is prepared.
        final String appId = NorneRaOptions.getInstance(context).getAdsKey();
        return new AbstractOperation<JSONObject>(endpoint, body, ResponseParser.jsonObjectParser)
        {
            @Override
            public HttpRequest prepareRequest() throws Exception
            {
                // The base request carries the endpoint and body; only the header is added here.
                HttpRequest request = super.prepareRequest();
                request.addHeader("X-App-Id", String.valueOf(appId));
                return request;
            }
        };
    }
}
