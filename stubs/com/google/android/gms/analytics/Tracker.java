// Stand-in for Google Analytics (Play Services analytics service): hits go to the log only.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<String, String>();

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(params);
        sent.putAll(hit);
        Log.d("GAv4", sent.toString());
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }
}
