/*
 * Receives an AdWebView's events: a page finished loading, a load failed with its AdError, message
 * and domain, and a URL is about to load.
 */
package com.nornera.android.ads.core;

import com.nornera.android.ads.AdError;
import com.nornera.android.ads.views.AdWebView;

/**
 * Events of an AdWebView.
 */
public abstract class AdWebViewListener
{
    public abstract void onPageLoaded(AdWebView webView);

    public abstract void onError(AdWebView webView, AdError error, String errorMessage, String domain);

    public abstract boolean onUrlLoading(AdWebView webView, String url, boolean shouldOverrideUrlLoading);
}
