// Stand-in for the Crashlytics SDK core kit (not served by Maven Central): keeps the log in memory.
package com.crashlytics.android.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CrashlyticsCore {

    private static final int MAX_ENTRIES = 64;

    private final List<String> log = new ArrayList<String>();

    public synchronized void log(String msg) {
        if (log.size() == MAX_ENTRIES) {
            log.remove(0);
        }
        log.add(msg);
    }

    public void logException(Throwable throwable) {
        if (throwable != null) {
            log(Log.getStackTraceString(throwable));
        }
    }
}
