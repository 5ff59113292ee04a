package com.appnexus.oas.mobilesdk;

/**
 * Size changes of a banner ad: MRAID expand, resize and close.
 */
public interface IBannerAd {

	public void onBannerAdExpand(XAdView adView);

	public void onBannerClosed();

	public void onBannerResize(int width, int height);
}
