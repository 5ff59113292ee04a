// Stand-in for the AppNexus open SDK's SDKSettings.
package com.appnexus.opensdk;

import android.location.Location;

public class SDKSettings {
    private static Location location;

    public static void setLocation(Location location) {
        SDKSettings.location = location;
    }
}
