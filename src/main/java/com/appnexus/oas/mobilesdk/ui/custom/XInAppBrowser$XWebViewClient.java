package com.appnexus.oas.mobilesdk.ui.custom;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class XInAppBrowser$XWebViewClient extends WebViewClient {

	final XInAppBrowser browser;

	XInAppBrowser$XWebViewClient(XInAppBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Loading into the same view and returning true keeps every followed link in-app.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
