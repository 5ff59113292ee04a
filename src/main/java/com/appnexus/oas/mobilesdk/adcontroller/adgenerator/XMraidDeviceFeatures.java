package com.appnexus.oas.mobilesdk.adcontroller.adgenerator;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which MRAID features (mraid.supports) this device offers to the ad.
 */
public class XMraidDeviceFeatures {

	private Context context;
	private XMraidWebView webView;

	public XMraidDeviceFeatures(Context context, XMraidWebView webView) {
		this.context = context;
		this.webView = webView;
	}

	public boolean isSupported(XMraidConfiguration$FEATURES feature) {
		switch (feature) {
		case SMS:
		case TEL:
			return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		case INLINE_VIDEO:
			return webView.isHardwareAccelerated();
		default:
			// calendar and storePicture go through intents and the app's storage
			return true;
		}
	}
}
