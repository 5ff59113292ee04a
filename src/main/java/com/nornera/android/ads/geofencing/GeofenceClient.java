/*
 * Wraps a GoogleApiClient bound to the location services API and submits geofence changes through
 * it, reporting outcomes to an optional GeofenceClientListener. applyGeofences sends removal
 * requests, either by request id or for everything registered with the shared PendingIntent, while
 * removeGeofences groups fences by initial trigger and sends one add request per group. Each
 * operation first calls connect, which can block the calling thread for up to 20 seconds, and then
 * either waits for the results or receives them through callbacks. The endSession flag decides
 * whether the client disconnects once results are in. Adds and intent-based removal use the same
 * pendingIntent, so removal by intent covers every fence added with it.
 */
package com.nornera.android.ads.geofencing;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.nornera.android.log.LogHelper;
import com.nornera.android.private_.CollectionUtils;
import com.nornera.android.private_.MapUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class GeofenceClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private final static String TAG = LogHelper.getTag(GeofenceClient.class);

    /**
     * Bounds both the blocking connect and each blocking await: 20 seconds, stored as 20000 ms.
     */
    private static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(20);

    /**
     * Shared factory returned by getFactory; GeofenceManager obtains its clients through it rather
     * than through the constructor.
     */
    private static GeofenceClientFactory factory = new GeofenceClientFactory();

    private final GoogleApiClient client;

    /**
     * Passed to every add request and used as the removal key when no request ids are given.
     */
    private PendingIntent pendingIntent;

    private GeofenceClientListener listener;

    /**
     * Builds the client from the application context so it does not hold the caller's context;
     * nothing connects until connect runs.
     */
    protected GeofenceClient(Context context)
    {
        Context appContext = context.getApplicationContext();
        client = new GoogleApiClient.Builder(appContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        pendingIntent = GeofenceAlarms.getPendingIntent(context, 0);
    }

    /**
     * Creates a client and removes every geofence registered with its PendingIntent: the null
     * collection selects the intent-based branch, the call does not wait, and endSession makes the
     * result callback disconnect.
     */
    public static void initialize(Context context)
    {
        getFactory().create(context).applyGeofences(null, false, true);
    }

    /**
     * A non-empty collection removes only those request ids, while null or empty removes
     * everything registered with pendingIntent, so an empty list clears all fences rather than
     * none. Nothing is sent if connect fails. In blocking mode the status is awaited, the client
     * optionally disconnected and then the listener told; otherwise the same steps run in the
     * result callback.
     */
    public void applyGeofences(Collection<SimpleGeofence> register, boolean blocking, final boolean endSession)
    {
        if (connect())
        {
            PendingResult<Status> resultFuture;
            if (register != null && !register.isEmpty())
            {
                List<String> requestIds = GeofenceUtils.extractIds(register);
                resultFuture = LocationServices.GeofencingApi.removeGeofences(client, requestIds);
            }
            else
            {
                resultFuture = LocationServices.GeofencingApi.removeGeofences(client, pendingIntent);
            }

            if (blocking)
            {
                Status result = resultFuture.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
                if (endSession)
                {
                    disconnect();
                }
                notifyStatus(result);
            }
            else
            {
                resultFuture.setResultCallback(new ResultCallback()
                {
                    @Override
                    public void onResult(Result result)
                    {
                        // removeGeofences yields a Status, so the raw Result of the untyped
                        // callback is cast back.
                        Status status = (Status) result;
                        if (endSession)
                        {
                            disconnect();
                        }
                        notifyStatus(status);
                    }
                });
            }
        }
    }

    /**
     * Adds the given fences with one request per distinct initialTriggerTransitions value, because
     * a GeofencingRequest carries a single initial trigger. Example: fences with triggers 1, 1 and
     * 5 give two requests, one holding the two trigger-1 fences and one holding the trigger-5
     * fence. The collection must not be null. Blocking mode awaits each request in turn; otherwise
     * awaitResults gathers the callbacks.
     */
    protected void removeGeofences(Collection<SimpleGeofence> register, boolean blocking, final boolean endSession)
    {
        if (connect())
        {
            Map<Integer, List<Geofence>> groupByType = new HashMap<>();
            for (SimpleGeofence geofence : register)
            {
                MapUtils.putToList(groupByType, geofence.initialTriggerTransitions, geofence.toGoogleGeofence());
            }

            List<PendingResult<Status>> pendingResults = new ArrayList<>(groupByType.size());
            for (Map.Entry<Integer, List<Geofence>> entry : groupByType.entrySet())
            {
                PendingResult<Status> pendingResult = buildRequest(entry.getValue(), entry.getKey());
                CollectionUtils.add(pendingResults, pendingResult);
            }

            if (blocking)
            {
                // Stops at the first failed status, reporting its message together with the
                // messages of requests that succeeded before it; later requests are not awaited.
                // The listener is told before the optional disconnect.
                List<String> successIds = new ArrayList<>();
                String errorMessage = null;
                for (PendingResult<Status> pendingResult : pendingResults)
                {
                    Status status = pendingResult.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    if (!status.isSuccess())
                    {
                        errorMessage = status.getStatusMessage();
                        break;
                    }
                    else
                    {
                        // The empty-string prefix turns a null status message into the text "null"
                        // instead of a null entry.
                        successIds.add("" + status.getStatusMessage());
                    }
                }
                notifyResult(successIds, errorMessage);

                if (endSession)
                {
                    disconnect();
                }
            }
            else
            {
                awaitResults(pendingResults, endSession);
            }
        }
    }

    private void notifyResult(Collection<String> successIds, String errorMessage)
    {
        GeofenceResult result = new GeofenceResult(successIds, errorMessage);
        if (listener != null)
        {
            listener.onResult(result);
        }
    }

    private void notifyStatus(Status status)
    {
        if (listener != null)
        {
            listener.onStatusChanged(status);
        }
    }

    /**
     * Reports once for the whole batch: doneCount starts at the number of requests, and each
     * callback decrements it under the lock, which also guards successIds. A failure sets the
     * count to 0 and reports at once, so any later callback drops below zero and returns without
     * reporting. Example with three requests: a success gives 2, a failure resets to 0 and
     * reports, and the third callback sees -1 and is ignored. With no requests no callback runs,
     * so nothing is reported and no disconnect happens.
     */
    private void awaitResults(Collection<PendingResult<Status>> pendingResults, final boolean endSession)
    {
        final List<String> successIds = new ArrayList<>();
        final ReentrantLock lock = new ReentrantLock();
        final AtomicInteger doneCount = new AtomicInteger(pendingResults.size());

        for (PendingResult<Status> pendingResult : pendingResults)
        {
            pendingResult.setResultCallback(new ResultCallback()
            {
                @Override
                public void onResult(Result result)
                {
                    Status s = (Status) result;
                    lock.lock();
                    int count = doneCount.decrementAndGet();
                    if (count < 0)
                    {
                        lock.unlock();
                        return;
                    }
                    String message = s.getStatusMessage();
                    boolean success = s.isSuccess();
                    if (!success)
                    {
                        doneCount.set(0);
                        // The lock is released before notifying and disconnecting so listener code
                        // never runs while holding it.
                        lock.unlock();
                        notifyResult(successIds, message);
                        if (endSession)
                        {
                            disconnect();
                        }
                    }
                    else
                    {
                        successIds.add(message);
                        lock.unlock();
                        // Only the callback that brings the count to exactly 0 reports, so the
                        // full list is delivered once after every request succeeded.
                        if (count == 0)
                        {
                            notifyResult(successIds, message);
                            if (endSession)
                            {
                                disconnect();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * When not yet connected, this blocks the calling thread for up to TIMEOUT_MS, so it must not
     * run on the main thread. The listener hears about an attempt only when one was made; an
     * already connected client returns true without callbacks. The return value is the connection
     * state after the attempt, not the ConnectionResult.
     */
    public boolean connect()
    {
        if (!client.isConnected())
        {
            ConnectionResult result = client.blockingConnect(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (listener != null)
            {
                if (result.isSuccess())
                {
                    listener.onConnected();
                }
                else
                {
                    listener.onConnectionError(result);
                }
            }
        }
        return client.isConnected();
    }

    public void disconnect()
    {
        // Also disconnects a client that is still connecting, abandoning the pending attempt.
        if (client != null && (client.isConnected() || client.isConnecting()))
        {
            client.disconnect();
        }
    }

    /**
     * Returns null for an empty list; otherwise returns the pending add request for all non-null
     * fences with the given initial trigger. Only the low three bits are kept, which match the
     * enter (1), exit (2) and dwell (4) trigger flags: for example, 13 becomes 5, meaning enter
     * plus dwell.
     */
    private PendingResult<Status> buildRequest(List<Geofence> register, int transitionTypes)
    {
        PendingResult<Status> result = null;

        if (register.size() > 0)
        {
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

            if (register != null && !register.isEmpty())
            {
                for (Geofence geofence : register)
                {
                    if (geofence != null)
                    {
                        builder.addGeofence(geofence);
                    }
                }
            }

            builder.setInitialTrigger(transitionTypes & 7);
            GeofencingRequest request = builder.build();
            result = LocationServices.GeofencingApi.addGeofences(client, request, pendingIntent);
        }
        return result;
    }

    /**
     * Registered on the client but left empty; connect reports outcomes from blockingConnect
     * instead.
     */
    @Override
    public void onConnected(Bundle bundle)
    {
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
    }

    public static GeofenceClientFactory getFactory()
    {
        return factory;
    }

}
