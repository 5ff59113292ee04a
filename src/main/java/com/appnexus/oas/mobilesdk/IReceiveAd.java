package com.appnexus.oas.mobilesdk;

import android.view.View;
import android.webkit.WebView;

import com.appnexus.oas.mobilesdk.errorhandler.XAdException;

/**
 * Ad request results: loaded, ready to be shown (the listener may refuse it) and failed.
 */
public interface IReceiveAd {

	public void xAdLoaded(View adView);

	public boolean xAdShouldDisplay(View adView, WebView webView, String html);

	public void xAdFailed(View adView, XAdException exception);
}
