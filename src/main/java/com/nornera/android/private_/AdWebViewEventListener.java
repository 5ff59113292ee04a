/*
 * Receives callbacks from the ad web view that an AdWebViewRenderer creates, and passes page
 * loads, errors and navigations back to that renderer. On load it gives smart-banner content a
 * background texture once, redraws the content view if it is attached, then reports the ad as
 * loaded. Each navigation is tracked and, when the flag allows, turned into a click notification
 * with a built URL.
 */
package com.nornera.android.private_;

import com.nornera.android.R;
import com.nornera.android.ads.AdError;
import com.nornera.android.ads.AdType;
import com.nornera.android.ads.core.AdClickUrlBuilder;
import com.nornera.android.ads.core.AdContentView;
import com.nornera.android.ads.core.AdWebViewListener;
import com.nornera.android.ads.views.AdWebView;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.Logger;

class AdWebViewEventListener extends AdWebViewListener
{
	final AdWebViewRenderer outer;
	/**
	 * Set after the texture is first applied, so later page loads through this listener skip
	 * setBackgroundResource.
	 */
	private boolean bannerTextureApplied;

	AdWebViewEventListener(final AdWebViewRenderer adWebViewRenderer)
	{
		outer = adWebViewRenderer;
	}

	@Override
	public void onPageLoaded(AdWebView webView)
	{
		AdContentView contentView = outer.getContentView();
		if(contentView != null)
		{
			if(webView.getAd().getAdType() == AdType.SMART_BANNER && !bannerTextureApplied)
			{
				contentView.setBackgroundResource(R.drawable.ilm_smart_banner_texture);
				bannerTextureApplied = true;
			}
			// Invalidation is requested only while the view is attached to a window.
			if(contentView.isAttachedToWindow())
			{
				contentView.invalidate();
			}
		}
		outer.notifyAdLoaded(webView.getAd());
	}

	@Override
	public void onError(AdWebView webView, AdError error, String errorMessage, String domain)
	{
		// Only the AdError is passed on; the message and domain are not used.
		outer.notifyAdError(error);
	}

	@Override
	public boolean onUrlLoading(AdWebView webView, String url, boolean shouldOverrideUrlLoading)
	{
		try
		{
			// Tracking runs for every navigation, including ones dismissed below.
			AdTracker.trackEvent(webView.getAd(), "");

			// When the flag is false the navigation is only logged and no click is reported.
			if(shouldOverrideUrlLoading)
			{
				String finalUrl = AdClickUrlBuilder.build(webView.getAd(), url);
				outer.notifyAdClicked(webView.getAd(), finalUrl);
			}
			else
			{
				Logger.log("Click dismissed because the AdView was not recently touched.");
			}
		}
		catch(Throwable e)
		{
			// Any failure in tracking, URL building or notifying is reported here instead of
			// reaching the web view.
			ErrorReporter.reportWithFlag(AdWebViewRenderer.TAG, e, FeatureModule.ADS, true);
		}


		// Returns true on every path, whether the click was reported, dismissed or failed.
		return true;
	}
}
