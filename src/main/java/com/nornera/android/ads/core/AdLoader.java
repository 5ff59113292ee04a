package com.nornera.android.ads.core;

import com.nornera.android.ads.AdError;
import com.nornera.android.models.AdModel;

/**
 * Loading of an ad into an AdContentView.
 */
public class AdLoader
{
    /**
     * Events of one ad load; onImpression answers whether the impression was counted.
     */
    public interface Callback
    {
        void onAdLoaded(AdModel ad);

        boolean onImpression(AdModel ad);

        void onOpened();

        void onClosed();

        void onError(AdError error);
    }
}
