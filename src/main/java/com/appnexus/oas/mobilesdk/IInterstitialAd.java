package com.appnexus.oas.mobilesdk;

/**
 * Interstitial dialog events.
 */
public interface IInterstitialAd {

	public void onInterstitialAdClose();
}
