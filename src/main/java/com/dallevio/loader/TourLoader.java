/*
 * Fetches tour data for the given query parameters on a new thread, using the base listener so
 * that completion releases the waiting load.
 */
package com.dallevio.loader;

import android.content.Context;

import com.dallevio.model.response.TourResponse;
import com.dallevio.service.Bws;

import java.util.Map;

public class TourLoader extends BwsAsyncTaskLoader<TourResponse> {

	Map<String, String> queryParams;
	Context context;

	public TourLoader(Context context, Map<String, String> queryParams) {
		super(context);
		// The application context, so the kept loader doesn't keep a destroyed activity.
		this.context = context.getApplicationContext();
		this.queryParams = queryParams;
	}

	@Override
	public void executeRequest() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bws.tour(context, queryParams, bwsDefaultListener);
			}
		}).start();
	}

}
