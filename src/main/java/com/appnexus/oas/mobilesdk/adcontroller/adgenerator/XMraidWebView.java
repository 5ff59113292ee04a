package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;

import org.json.JSONException;

/**
 * Web view of an MRAID ad. It carries the MRAID properties sent to the page and the JavaScript
 * interface the page calls back; when the page has finished it sends the MRAID start values and
 * the ready event, then asks the page for its HTML (htmlContentAfterLoading).
 */
public abstract class XMraidWebView extends WebView {

	protected XAdView adViewContainer;
	protected int defaultWidth;
	protected int defaultHeight;
	protected String webData;
	/**
	 * Set by a tap on the ad: only then does a followed link open a browser.
	 */
	protected boolean isClicked;
	private boolean mraidLoaded;
	private XMraidConfiguration xMraidProperties;

	public XMraidWebView(XAdView adView, boolean javaScriptEnabled,
			XMraidConfiguration$PLACEMENT_TYPES placementType) {
		super(adView.getContext());
		adViewContainer = adView;
		getSettings().setJavaScriptEnabled(javaScriptEnabled);
		xMraidProperties = new XMraidConfiguration(adView, this, placementType);
		new XMraidJsInterface(adView, this);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				xMraidProperties.setPlacementType();
				xMraidProperties.setMaxScreenSize();
				try {
					xMraidProperties.setDefaultPosition(0, 0, defaultWidth, defaultHeight);
				} catch (JSONException e) {
					XLogUtil.e("XMraidWebView", "setDefaultPosition: " + e.getMessage());
				}
				xMraidProperties.setCurrentPosition(0, 0, defaultWidth, defaultHeight);
				xMraidProperties.fireReadyEvent();
				injectJavaScript("XMraidWebView.htmlContentAfterLoading(document.documentElement.outerHTML);");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!isClicked)
					return false;
				isClicked = false;
				if (adViewContainer.getAdSlotConfiguration().isOpenInExternalBrowser())
					openInExternalBrowser(url, getContext());
				else
					openInAppBrowser(url, getContext());
				return true;
			}
		});
	}

	public XMraidConfiguration getXMRAIDProperties() {
		return xMraidProperties;
	}

	public void setMraidLoaded(boolean mraidLoaded) {
		this.mraidLoaded = mraidLoaded;
	}

	public void injectJavaScript(String script) {
		loadUrl("javascript:" + script);
	}

	protected abstract void openInAppBrowser(String url, Context context);

	protected abstract void openInExternalBrowser(String url, Context context);
}
