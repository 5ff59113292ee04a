/*
 * Lists user orders on a new thread, handing the base listener to Bws.listUserOrders so that its
 * completion releases the waiting load.
 */
package com.dallevio.loader;

import android.content.Context;

import com.dallevio.model.cpa.ListOrdersResponse;
import com.dallevio.service.Bws;

public class ListOrdersLoader extends BwsAsyncTaskLoader<ListOrdersResponse> {

	public ListOrdersLoader(Context context) {
		super(context);
	}

	@Override
	public void executeRequest() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bws.listUserOrders(getContext().getApplicationContext(), bwsDefaultListener);
			}
		}).start();
	}

}
