// Stand-in for Google Play Services' GoogleApiClient: connects at once to the stand-in services.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

/**
 * Connects at once and never fails: connect calls onConnected right away on the calling thread,
 * where the real client connects asynchronously and reports later.
 */
public class GoogleApiClient
{
    public interface ConnectionCallbacks
    {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder
    {
        private ConnectionCallbacks callbacks;
        private boolean autoManage;

        public Builder(Context context)
        {
        }

        public Builder addApi(Api<?> api)
        {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options)
        {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
        {
            // Keeps only the last callbacks given, while the real builder registers each one.
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
        {
            return this;
        }

        /** The activity connects and disconnects the client; here it is connected from the start. */
        public Builder enableAutoManage(FragmentActivity fragmentActivity, int clientId,
                                        OnConnectionFailedListener unresolvedConnectionFailedListener)
        {
            autoManage = true;
            return this;
        }

        public GoogleApiClient build()
        {
            GoogleApiClient client = new GoogleApiClient(callbacks);
            if (autoManage)
            {
                client.connect();
            }
            return client;
        }
    }

    private final ConnectionCallbacks callbacks;
    private volatile boolean connected;

    GoogleApiClient(ConnectionCallbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit)
    {
        connect();
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public void connect()
    {
        connected = true;
        if (callbacks != null)
        {
            callbacks.onConnected(null);
        }
    }

    public void disconnect()
    {
        connected = false;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public boolean isConnecting()
    {
        return false;
    }
}
