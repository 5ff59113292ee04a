/*
 * Callbacks an InterstitialAdView sends to the app: loaded, opened, closed, or failed with an
 * AdError.
 */
package com.nornera.android.ads.interstitial;

import com.nornera.android.ads.AdError;

public interface InterstitialAdViewListener
{
    void onAdLoaded(InterstitialAdView view);

    void onAdOpened(InterstitialAdView view);

    void onAdClosed(InterstitialAdView view);

    void onAdError(InterstitialAdView view, AdError error);
}
