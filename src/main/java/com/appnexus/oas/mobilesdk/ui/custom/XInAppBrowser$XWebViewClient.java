package com.appnexus.oas.mobilesdk.ui.custom;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class XInAppBrowser$XWebViewClient extends WebViewClient {

	final XInAppBrowser browser;

	XInAppBrowser$XWebViewClient(XInAppBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Web links load in the same view, so they stay in this browser; any other scheme (an app
	 * store, phone, mail) goes to the app that handles it.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		} else {
			try {
				browser.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
			}
		}
		return true;
	}
}
