package com.dallevio.service;

import android.support.a.b_2;

/**
 * Receives the connected client and the disconnect notice from ServiceConnection.
 */
public interface ServiceConnection$ServiceConnectionCallback {

    void onServiceConnected(b_2 client);

    void onServiceDisconnected();
}
