/*
 * Loads promotional items for a stored request. Unlike the sibling loaders, it calls
 * Bws.promotionalItem directly inside executeRequest, so the call starts on the loader's
 * background thread before loadInBackground waits. Errors and completion are forwarded to the base
 * listener to release that wait.
 */
package com.dallevio.loader;

import android.content.Context;

import com.dallevio.model.request.PromotionalItemRequest;
import com.dallevio.model.response.InitResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;

public class PromotionalLoader extends BwsAsyncTaskLoader<InitResponse> {

	public static int MORE_LOADER = 0;
	public static int FILTER_LOADER = 1;

	private PromotionalItemRequest request;

	public PromotionalLoader(Context context, PromotionalItemRequest request) {
		super(context);
		this.request = request;
	}

	@Override
	public void executeRequest() {
		Bws.promotionalItem(getContext(), request, new BwsDefaultListener<InitResponse>() {

			@Override
			public void success(Context context, InitResponse response) {
			}

			@Override
			public void error(Context context, InitResponse response) {
				bwsDefaultListener.error(getContext(), response);
			}

			@Override
			public void complete(Context context, InitResponse response) {
				// Without this forward, the latch in loadInBackground would never be counted down.
				bwsDefaultListener.complete(getContext(), response);
			}
		});
	};
}
