/*
 * Lists the kinds of media the SDK activity can show, with INTERSTITIAL as the only kind, and the
 * key under which the ad JSON is passed.
 */
package com.nornera.android.private_;

import android.os.Bundle;

import com.nornera.android.NorneRaActivity;

/**
 * What NorneRaActivity shows.
 */
public enum MediaType
{
    INTERSTITIAL;

    public static final String EXTRA_AD = "in.ubee.api.ad";

    public MediaFragment createFragment(NorneRaActivity activity, Bundle extras)
    {
        MediaFragment fragment = new MediaFragment();
        // The extras become the fragment's arguments, and MediaFragment reads the ad from them
        // under EXTRA_AD.
        fragment.setArguments(extras);
        return fragment;
    }
}
