/*
 * Shows an interstitial ad on a translucent black, closable view and passes the ad loader's
 * lifecycle events to an optional listener. loadAd gives the loader a callback that starts
 * viewability tracking when the ad loads, lets the tracker decide whether each impression counts,
 * and forwards opened, closed and error events. The tracker is created in the constructor and
 * stopped in destroy.
 */
package com.nornera.android.ads.interstitial;

import android.content.Context;

import com.nornera.android.R;
import com.nornera.android.ads.AdError;
import com.nornera.android.ads.core.AdContentView;
import com.nornera.android.ads.core.AdLoader;
import com.nornera.android.models.AdModel;
import com.nornera.android.private_.ViewabilityTracker;

/**
 * View that displays interstitial ads.
 */
public class InterstitialAdView extends AdContentView
{
    /**
     * Optional; while it is null, the loaded, opened, closed and error events are simply dropped.
     */
    InterstitialAdViewListener adListener;

    ViewabilityTracker viewabilityTracker;

    public InterstitialAdView(Context context)
    {
        super(context);

        setBackgroundResource(R.color.ilm_black_translucent);
        setCloseEnabled(true);

        viewabilityTracker = new ViewabilityTracker();
    }

    public void loadAd(AdModel ad)
    {
        loadFrom(ad, new AdLoader.Callback()
        {
            @Override
            public void onAdLoaded(AdModel ad)
            {
                // Tracking starts before the listener hears of the load, so the view is already
                // being measured when the app reacts to it.
                viewabilityTracker.start(ad, InterstitialAdView.this);

                if (adListener != null)
                {
                    adListener.onAdLoaded(InterstitialAdView.this);
                }
            }

            @Override
            public boolean onImpression(AdModel ad)
            {
                // The loader receives the tracker's answer as the result for this impression.
                return viewabilityTracker.trackImpression(ad);
            }

            @Override
            public void onOpened()
            {
                if (adListener != null)
                {
                    adListener.onAdOpened(InterstitialAdView.this);
                }
            }

            @Override
            public void onClosed()
            {
                if (adListener != null)
                {
                    adListener.onAdClosed(InterstitialAdView.this);
                }
            }

            @Override
            public void onError(AdError error)
            {
                if (adListener != null)
                {
                    adListener.onAdError(InterstitialAdView.this, error);
                }
            }
        });
    }

    public void setAdListener(InterstitialAdViewListener listener)
    {
        adListener = listener;
    }

    @Override
    public void destroy()
    {
        // The tracker is stopped before the parent view is torn down.
        viewabilityTracker.stop();

        super.destroy();
    }

    protected InterstitialAdViewListener getInterstitialAdViewListener()
    {
        return adListener;
    }

    protected ViewabilityTracker getViewabilityTracker()
    {
        return viewabilityTracker;
    }

    /**
     * Replaces the tracker used by later loads and by destroy; the previous tracker is not stopped
     * here.
     */
    protected void setViewabilityTracker(ViewabilityTracker viewabilityTracker)
    {
        this.viewabilityTracker = viewabilityTracker;
    }
}
