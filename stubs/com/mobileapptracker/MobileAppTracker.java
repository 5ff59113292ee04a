// Stand-in for MobileAppTracker (TUNE attribution SDK, not served by Maven Central): events go to the log only, never to the network.
package com.mobileapptracker;

import android.app.Activity;
import android.util.Log;

public class MobileAppTracker {

    private static final MobileAppTracker INSTANCE = new MobileAppTracker();

    public static MobileAppTracker getInstance() {
        return INSTANCE;
    }

    public void setReferralSources(Activity activity) {
    }

    public void measureSession() {
        measureEvent(new MATEvent("session"));
    }

    public void measureEvent(MATEvent event) {
        Log.d("MobileAppTracker", event.toString());
    }
}
