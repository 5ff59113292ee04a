package com.dallevio.service;

import android.content.ComponentName;
import android.support.a.b_2;
import android.support.a.e;

/**
 * Forwards Custom Tabs service connect and disconnect events to a callback; with a null callback
 * both are no-ops.
 */
public class ServiceConnection extends e {

    private ServiceConnection$ServiceConnectionCallback mConnectionCallback;

    public ServiceConnection (ServiceConnection$ServiceConnectionCallback connectionCallback) {
        mConnectionCallback = connectionCallback;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, b_2 client) {
        if (mConnectionCallback != null) {
            mConnectionCallback.onServiceConnected(client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (mConnectionCallback != null) {
            mConnectionCallback.onServiceDisconnected();
        }
    }
}
