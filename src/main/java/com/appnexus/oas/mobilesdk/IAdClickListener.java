package com.appnexus.oas.mobilesdk;

/**
 * Events that follow a click on an ad.
 */
public interface IAdClickListener {

	public void onBrowserOpen(XAdView adView);

	public void onBrowserClose(XAdView adView);

	public void onLeaveApplication(XAdView adView);
}
