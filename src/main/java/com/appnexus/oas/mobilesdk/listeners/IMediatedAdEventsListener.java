/*
 * Lifecycle callbacks for an ad shown through the open SDK's AdView: loading, or failure with its
 * ResultCode, then expand, collapse, close and click, each passed the AdView concerned.
 */
package com.appnexus.oas.mobilesdk.listeners;

import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.ResultCode;

/**
 * Events of a mediated (open SDK) ad, forwarded by MediationAdManager.
 */
public interface IMediatedAdEventsListener {

	public void onMediatedAdLoaded(AdView adView);

	public void onMediatedAdFailed(AdView adView, ResultCode resultCode);

	public void onMediatedAdExpanded(AdView adView);

	public void onMediatedAdCollapsed(AdView adView);

	public void onMediatedAdClosed(AdView adView);

	public void onMediatedAdClicked(AdView adView);
}
