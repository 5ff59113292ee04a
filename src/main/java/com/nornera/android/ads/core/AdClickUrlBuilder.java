package com.nornera.android.ads.core;

import android.net.Uri;

import com.nornera.android.models.AdModel;

/**
 * Click address of an ad: the landing page goes through the ad's click tracker when it has one.
 */
public final class AdClickUrlBuilder
{
    public static String build(AdModel ad, String url)
    {
        String tracker = ad == null ? null : ad.getClickUrl();
        if (tracker == null || tracker.length() == 0)
        {
            return url;
        }
        return Uri.parse(tracker).buildUpon().appendQueryParameter("url", url).build().toString();
    }
}
