// Stand-in for the AppNexus open SDK's log utility Clog.
package com.appnexus.opensdk.utils;

import android.util.Log;

public class Clog {
    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
