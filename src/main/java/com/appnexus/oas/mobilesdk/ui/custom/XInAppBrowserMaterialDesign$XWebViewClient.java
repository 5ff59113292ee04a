package com.appnexus.oas.mobilesdk.ui.custom;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class XInAppBrowserMaterialDesign$XWebViewClient extends WebViewClient {

	final XInAppBrowserMaterialDesign browser;

	XInAppBrowserMaterialDesign$XWebViewClient(XInAppBrowserMaterialDesign browser) {
		this.browser = browser;
	}

	/**
	 * Loading into the same view and returning true keeps every followed link inside this browser.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
