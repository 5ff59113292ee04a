/*
 * Sends tracking pings for an ad slot. pingOnBackgroundThread walks a list of URLs, skips null or
 * blank entries, logs each remaining one and passes it to trackURL. trackURL builds a GET
 * transaction carrying the device user agent. It sends that transaction through a new
 * XHttpConnectionManager, together with the slot configuration given at construction.
 */
package com.appnexus.oas.mobilesdk.tracker;

import android.content.Context;

import com.appnexus.oas.mobilesdk.communicator.XHttpConnectionManager;
import com.appnexus.oas.mobilesdk.communicator.XTransaction;
import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;
import com.appnexus.oas.mobilesdk.utilities.XUtility;

import java.util.List;

public class XAdTracker {

	XAdSlotConfiguration		slotConfiguration;
	private String				logTag			= this.getClass().getSimpleName();

	public XAdTracker(XAdSlotConfiguration adSlotConfiguration) {
		this.slotConfiguration = adSlotConfiguration;
	}

	public void trackURL(String url, Context context) {

		XTransaction transaction = new XTransaction	(
														0,
														"GET",
														null,
														url,
														null,
														3,
														-1,
														null,
														XUtility.getUserAgent(context),
														null,
														null
													);

		// A fresh connection manager is created for every URL, so each ping is sent on its own.
		XHttpConnectionManager connectionManager = new XHttpConnectionManager(
				context);
		connectionManager.sendRequest(transaction, slotConfiguration);

	}

	public void pingOnBackgroundThread(List<String> url, Context context) {

		// A null list is ignored and nothing is sent.
		if (url != null) {
			for (String trackerUrl : url) {
				// Entries that are empty or only whitespace are skipped, since " " trims to length
				// 0; other entries are sent unchanged, untrimmed.
				if (trackerUrl != null && trackerUrl.trim().length() > 0) {
					XLogUtil.v(logTag, "Tracking URL: " + trackerUrl);
					trackURL(trackerUrl, context);
				}
			}
		}
	}
}
