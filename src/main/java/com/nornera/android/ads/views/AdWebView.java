/*
 * Shows one ad's HTML in a WebView and forwards page events to an AdWebViewListener. loadAd keeps
 * the model, which getAd returns, and loads its markup. setAdWebViewClient installs the client
 * that turns page-finished, URL-navigation and load-error events into listener calls, each passing
 * this view.
 */
package com.nornera.android.ads.views;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornera.android.ads.AdError;
import com.nornera.android.ads.core.AdWebViewListener;
import com.nornera.android.models.AdModel;

/**
 * WebView that shows the HTML of an ad and reports its page events.
 */
public class AdWebView extends WebView
{
    private AdModel ad;

    public AdWebView(Context context)
    {
        super(context);
    }

    public void loadAd(AdModel ad)
    {
        this.ad = ad;
        // A null base URL and null history URL load the markup as inline data, decoded as UTF-8
        // HTML.
        loadDataWithBaseURL(null, ad.getHtml(), "text/html", "UTF-8", null);
    }

    public AdModel getAd()
    {
        return ad;
    }

    public void setAdWebViewClient(final AdWebViewListener listener)
    {
        setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                listener.onPageLoaded(AdWebView.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // The listener's answer is returned as is: true stops the WebView from loading the
                // URL itself.
                return listener.onUrlLoading(AdWebView.this, url, true);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                listener.onError(AdWebView.this, AdError.LOAD_FAILED, String.valueOf(error.getDescription()),
                        String.valueOf(request.getUrl()));
            }
        });
    }
}
