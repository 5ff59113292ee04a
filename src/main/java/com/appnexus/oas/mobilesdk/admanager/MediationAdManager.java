/*
 * Requests an ad through the AppNexus open SDK for one slot and relays that library's AdListener
 * callbacks to an IMediatedAdEventsListener. Placements other than INTERSTITIAL get a BannerAdView
 * that is added to the host XAdView before loading, and INTERSTITIAL gets an InterstitialAdView
 * that is shown from its load callback. Placement id, size, browser choice, age, gender and
 * keywords come from XAdSlotConfiguration, and the target location comes from
 * XGlobalConfiguration. The two view fields keep the views last created so destroyMediatedAdView
 * can release them.
 */
package com.appnexus.oas.mobilesdk.admanager;

import android.content.Context;
import android.util.Pair;

import com.appnexus.oas.mobilesdk.XAdView;
import com.appnexus.oas.mobilesdk.adcontroller.adgenerator.XMraidConfiguration$PLACEMENT_TYPES;
import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.configuration.XGlobalConfiguration;
import com.appnexus.oas.mobilesdk.listeners.IMediatedAdEventsListener;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;
import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;
import com.appnexus.opensdk.InterstitialAdView;
import com.appnexus.opensdk.ResultCode;
import com.appnexus.opensdk.SDKSettings;
import com.appnexus.opensdk.utils.Clog;

public class MediationAdManager {

	/**
	 * Set by loadInterstitialAd, and reset to null there if setup throws; destroyMediatedAdView
	 * destroys it when non-null.
	 */
	InterstitialAdView interstitialAdView;
	/**
	 * Replaced on each non-interstitial request; destroyMediatedAdView destroys whichever banner
	 * it holds at that time.
	 */
	private BannerAdView bannerAdView;
	/**
	 * Requests the slot's mediated ad. Non-interstitial placements get a
	 * banner that is added to the given XAdView; interstitials are shown once
	 * they have loaded.
	 * 
	 * @param context
	 *            An Activity context; must not be null
	 * @throws Exception
	 *             if something failed
	 */
	public void requestMediatedAd(final XAdView xAdView,final  XMraidConfiguration$PLACEMENT_TYPES placementType, Context context,
			final IMediatedAdEventsListener listener, XAdSlotConfiguration slotConfiguration)
			throws Exception {
		// Any placement other than INTERSTITIAL takes the banner path, including a null placement
		// type.
		if (placementType != XMraidConfiguration$PLACEMENT_TYPES.INTERSTITIAL) {
			bannerAdView = new BannerAdView(context);
			bannerAdView.setPlacementID(slotConfiguration
					.getMediationPlacementId());
			// Asks the library not to fill the slot with public service ads.
			bannerAdView.setShouldServePSAs(false);
			bannerAdView.setOpensNativeBrowser(slotConfiguration.isOpenInExternalBrowser());
			bannerAdView.setAdSize(slotConfiguration.getMediatedBannerWidth(),
					slotConfiguration.getMediatedBannerHeight());
			// Each callback logs, then forwards to the listener when one was given; banner expand
			// and collapse are forwarded as expanded and collapsed.
			bannerAdView.setAdListener(new AdListener() {
				@Override
				public void onAdRequestFailed(AdView adView, ResultCode resultCode) {
					if (resultCode == null) {
						XLogUtil.d("BANNER", "Call to loadAd failed");
					} else {
						XLogUtil.d("BANNER", "Ad request failed: " + resultCode);
					}
					// The result code is passed on as received, even when it is null.
					if (listener != null)
						listener.onMediatedAdFailed(adView, resultCode);

				}

				@Override
				public void onAdLoaded(AdView adView) {
					XLogUtil.d("BANNER", "The Ad Loaded!");
					if (listener != null)
						listener.onMediatedAdLoaded(adView);
				}

				public void onAdExpanded(AdView view) {
					XLogUtil.d("BANNER", "Ad expanded");

					if (listener != null)
						listener.onMediatedAdExpanded(view);
				}

				public void onAdCollapsed(AdView view) {
					XLogUtil.d("BANNER", "Ad collapsed");
					if (listener != null)
						listener.onMediatedAdCollapsed(view);
				}

				public void onAdClicked(AdView view) {
					if (listener != null)
						listener.onMediatedAdClicked(view);
					// The log line is written only after the listener call returns.
					Clog.v("BANNER", "Ad clicked; opening browser");
				}
			});
			// An interval of 0 turns off the library's automatic refresh, so this banner loads
			// once per request.
			bannerAdView.setAutoRefreshInterval(0);
			// The location goes into the library's process-wide SDKSettings, not into this view,
			// so it carries over to later requests; with no configured location any earlier value
			// stays in place.
			if (XGlobalConfiguration.getInstance().getMediationTargetLocation() != null) {
				SDKSettings.setLocation(XGlobalConfiguration.getInstance()
						.getMediationTargetLocation());
			}
			// Age is set only when configured, while gender is always set and falls back to
			// UNKNOWN.
			if (slotConfiguration.getAgeForMediation() != null)
				bannerAdView.setAge(slotConfiguration.getAgeForMediation());
			AdView.GENDER gender = toAdViewGender(slotConfiguration);
			bannerAdView.setGender(gender);
			// The banner is attached to the host view before loadAd, so it is already in the
			// layout when the ad arrives.
			xAdView.addView(bannerAdView);
			bannerAdView.loadAd();
		} else {
			// Any setup exception from the interstitial path propagates out of requestMediatedAd.
			loadInterstitialAd(context, listener, slotConfiguration);
		}
	}

	/**
	 * Builds and configures the interstitial, then starts the load; the ad appears later, from
	 * onAdLoaded.
	 */
	private void loadInterstitialAd(Context context,
			final IMediatedAdEventsListener listener,
			XAdSlotConfiguration slotConfiguration) throws Exception {

		try {
			interstitialAdView = new InterstitialAdView(context);
			interstitialAdView.setPlacementID(slotConfiguration
					.getMediationPlacementId());
			interstitialAdView.setAdListener(new AdListener() {
				@Override
				public void onAdRequestFailed(AdView adView, ResultCode resultCode) {
					if (resultCode == null) {
						XLogUtil.v("INTERSTITIAL AD", "Mediated Call to loadAd failed");
					} else {
						XLogUtil.v("INTERSTITIAL AD", "Mediated Ad request failed: " + resultCode);
					}
					// The view that failed is destroyed before the listener hears of the failure.
					adView.destroy();
					if (listener != null)
						listener.onMediatedAdFailed(adView, resultCode);

				}

				@Override
				public void onAdLoaded(AdView adView) {
					XLogUtil.v("INTERSTITIAL AD", "Mediated Ad Loaded!");
					// show() runs before the listener is told. The listener gets the callback
					// argument, the view that loaded.
					((InterstitialAdView) adView).show();
					if (listener != null)
						listener.onMediatedAdLoaded(adView);
				}

				// Expansion is only logged here; the listener is not told.
				public void onAdExpanded(AdView view) {
					XLogUtil.v("INTERSTITIAL AD", "Mediated Ad expanded");
				}

				// For interstitials a collapse means the ad was dismissed, so it is reported as
				// onMediatedAdClosed.
				public void onAdCollapsed(AdView view) {
					XLogUtil.v("INTERSTITIAL AD", "Mediated Ad collapsed");
					if (listener != null)
						listener.onMediatedAdClosed(view);
				}

				public void onAdClicked(AdView view) {
					if (listener != null)
						listener.onMediatedAdClicked(view);
					XLogUtil.v("INTERSTITIAL AD", "Mediated Ad clicked; opening browser");
				}
			});
			if (slotConfiguration.getAgeForMediation() != null)
				interstitialAdView.setAge(slotConfiguration.getAgeForMediation());

			AdView.GENDER gender = toAdViewGender(slotConfiguration);
			interstitialAdView.setGender(gender);

			if (XGlobalConfiguration.getInstance().getMediationTargetLocation() != null) {
				SDKSettings.setLocation(XGlobalConfiguration.getInstance()
						.getMediationTargetLocation());
			}
			// Each configured pair is added as keyword name and value; the banner path adds no
			// custom keywords.
			for (Pair<String, String> customKeywordPair : slotConfiguration
					.getMediatedCustomKeywords())
				interstitialAdView.addCustomKeywords(customKeywordPair.first,
						customKeywordPair.second);

			interstitialAdView.loadAd();
		} catch (Exception e) {
			interstitialAdView = null;
			XLogUtil.e("", "Exception initiating mediated ads "
					+ e.getMessage());
			throw e;
		}

	}

	/**
	 * Maps the slot's gender setting onto the library enum; a null setting gives UNKNOWN, and
	 * FEMALE maps to AdView.GENDER.FEMALE.
	 */
	private static AdView.GENDER toAdViewGender(
			XAdSlotConfiguration slotConfiguration) {
		AdView.GENDER gender = AdView.GENDER.UNKNOWN;
		if (slotConfiguration.getGenderForMediation() != null) {
			switch (slotConfiguration.getGenderForMediation()) {
			case MALE:
				gender = AdView.GENDER.MALE;
				break;
			case FEMALE:
				gender = AdView.GENDER.FEMALE;
				break;
			case UNKNOWN:
				gender = AdView.GENDER.UNKNOWN;
				break;
			}
		}
		return gender;
	}

	/**
	 * Destroys whichever views exist; the fields keep their references after this call.
	 */
	public void destroyMediatedAdView() {
		if (interstitialAdView != null)
			interstitialAdView.destroy();
		if (bannerAdView != null)
			bannerAdView.destroy();
		XLogUtil.i("", "<<----" + " Mediated Adview destroyed " + "---->>");
	}

}
