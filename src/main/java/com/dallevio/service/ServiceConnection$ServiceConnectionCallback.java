/*
 * Receives the Custom Tabs client once connected, and a notice when the connection drops.
 */
package com.dallevio.service;

import android.support.customtabs.CustomTabsClient;

public interface ServiceConnection$ServiceConnectionCallback {

    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
