// Stand-in for the AppNexus open SDK's InterstitialAdView (see AdView: no ads, so nothing to show).
package com.appnexus.opensdk;

import android.content.Context;

public class InterstitialAdView extends AdView {

    public InterstitialAdView(Context context) {
        super(context);
    }

    public void addCustomKeywords(String key, String value) {
    }

    public boolean show() {
        return false;
    }
}
