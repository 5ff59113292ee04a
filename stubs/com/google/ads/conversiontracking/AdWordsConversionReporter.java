// Stand-in for AdWords conversion tracking (not served by Maven Central): conversions go to the log only, never to the network.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class AdWordsConversionReporter {

    private final String conversionId;
    private final String label;
    private final String value;

    public AdWordsConversionReporter(Context context, String conversionId, String label, String value) {
        this.conversionId = conversionId;
        this.label = label;
        this.value = value;
    }

    public void report() {
        Log.d("AdWordsConversion", conversionId + " " + label + " " + value);
    }

    public static boolean registerReferrer(Context context, Uri uri) {
        Log.d("AdWordsConversion", "referrer " + uri);
        return uri != null;
    }
}
