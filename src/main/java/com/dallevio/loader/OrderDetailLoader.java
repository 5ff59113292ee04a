/*
 * Fetches order details for the given query parameters on a new thread. The base listener's
 * completion releases the waiting load. When the progress handler is still reachable, the value
 * returned by Bws.orderDetail is passed to its showProgress.
 */
package com.dallevio.loader;

import android.content.Context;

import com.dallevio.model.cpa.OrderDetailResponse;
import com.dallevio.service.Bws;
import com.dallevio.ui.callback.ProgressDialogHandler;

import java.lang.ref.WeakReference;
import java.util.Map;

public class OrderDetailLoader extends BwsAsyncTaskLoader<OrderDetailResponse> {

	Map<String, String> queryParams;
	Context context;
	/**
	 * Held weakly, so the kept loader does not keep a destroyed activity alive.
	 */
	WeakReference<ProgressDialogHandler> dialogHandler;

	public OrderDetailLoader(Context context, Map<String, String> queryParams) {
		super(context);
		this.context = context.getApplicationContext();
		// Requires the given context to implement ProgressDialogHandler, or the cast throws. The
		// application context is kept for the request.
		this.dialogHandler = new WeakReference<ProgressDialogHandler>((ProgressDialogHandler) context);
		this.queryParams = queryParams;
	}

	@Override
	public void executeRequest() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ProgressDialogHandler handler = dialogHandler.get();
				// If the handler has been collected, the request still runs, only without progress
				// display.
				if (handler != null) {
					handler.showProgress(Bws.orderDetail(context, queryParams, OrderDetailLoader.this.bwsDefaultListener));
				} else {
					Bws.orderDetail(context, queryParams, OrderDetailLoader.this.bwsDefaultListener);
				}
			}
		}).start();
	}

}
