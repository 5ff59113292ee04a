// Stand-in for AdWords remarketing (not served by Maven Central): remarketing hits go to the log only, never to the network.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AdWordsRemarketingReporter {

    public static void reportWithConversionId(Context context, String conversionId, Map<String, Object> customParameters) {
        Log.d("AdWordsRemarketing", conversionId + " " + customParameters);
    }
}
