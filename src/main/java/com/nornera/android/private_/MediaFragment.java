/*
 * Shows one interstitial ad, built from the JSON string stored under MediaType.EXTRA_AD in the
 * fragment's arguments, and finishes the hosting activity when the ad closes, fails or cannot be
 * parsed. The fragment listens to its own ad view, so the view's callbacks drive when the activity
 * finishes.
 */
package com.nornera.android.private_;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornera.android.ads.AdError;
import com.nornera.android.ads.interstitial.InterstitialAdView;
import com.nornera.android.ads.interstitial.InterstitialAdViewListener;
import com.nornera.android.models.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the ad given in its arguments in an InterstitialAdView; closing the ad closes the
 * activity.
 */
public class MediaFragment extends Fragment implements InterstitialAdViewListener
{
    private InterstitialAdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        adView = new InterstitialAdView(getActivity());
        adView.setAdListener(this);
        try
        {
            // If the JSON cannot be parsed, the activity is finished, but the unloaded view is
            // still returned so onCreateView keeps its contract.
            adView.loadAd(new AdModel(new JSONObject(getArguments().getString(MediaType.EXTRA_AD))));
        }
        catch (JSONException e)
        {
            getActivity().finish();
        }
        return adView;
    }

    /**
     * Always returns false, so back presses are left to the caller.
     */
    public boolean handleBackPressed()
    {
        return false;
    }

    @Override
    public void onDestroyView()
    {
        // Releases the ad view before the fragment's own view teardown.
        adView.destroy();
        super.onDestroyView();
    }

    /**
     * Loading and opening need no action; only closing and errors finish the activity.
     */
    @Override
    public void onAdLoaded(InterstitialAdView view)
    {
    }

    @Override
    public void onAdOpened(InterstitialAdView view)
    {
    }

    @Override
    public void onAdClosed(InterstitialAdView view)
    {
        getActivity().finish();
    }

    @Override
    public void onAdError(InterstitialAdView view, AdError error)
    {
        getActivity().finish();
    }
}
