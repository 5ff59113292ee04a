/*
 * Forwards Custom Tabs service events to a single callback: the connected client on connect and a
 * bare notice on disconnect. A null callback turns both events into no-ops.
 */
package com.dallevio.service;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

public class ServiceConnection extends CustomTabsServiceConnection {

    private ServiceConnection$ServiceConnectionCallback mConnectionCallback;

    public ServiceConnection (ServiceConnection$ServiceConnectionCallback connectionCallback) {
        mConnectionCallback = connectionCallback;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        if (mConnectionCallback != null) {
            mConnectionCallback.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (mConnectionCallback != null) {
            // The component name is dropped, so the callback cannot tell which service
            // disconnected.
            mConnectionCallback.onServiceDisconnected();
        }
    }
}
