/*
 * Counts at most one impression for the ad last passed to start, reporting it through AdTracker.
 */
package com.nornera.android.private_;

import com.nornera.android.ads.interstitial.InterstitialAdView;
import com.nornera.android.models.AdModel;

/**
 * Counts one impression per ad while its view is shown.
 */
public class ViewabilityTracker
{
    private AdModel shown;
    private boolean counted;

    public void start(AdModel ad, InterstitialAdView view)
    {
        shown = ad;
        counted = false;
    }

    public boolean trackImpression(AdModel ad)
    {
        // The check uses identity, so an equal but different model is not counted; after stop,
        // every call returns false until start runs again.
        if (ad == null || ad != shown || counted)
        {
            return false;
        }
        counted = true;
        AdTracker.trackEvent(ad, "impression");
        return true;
    }

    public void stop()
    {
        shown = null;
    }
}
