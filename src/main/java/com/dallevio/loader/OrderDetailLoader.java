package com.dallevio.loader;

import android.content.Context;

import com.dallevio.model.cpa.OrderDetailResponse;
import com.dallevio.service.Bws;
import com.dallevio.ui.callback.ProgressDialogHandler;

import java.util.Map;

public class OrderDetailLoader extends BwsAsyncTaskLoader<OrderDetailResponse> {

	Map<String, String> queryParams;
	Context context;
	ProgressDialogHandler dialogHandler;

	public OrderDetailLoader(Context context, Map<String, String> queryParams) {
		super(context);
		this.context = context;
		// The context must implement ProgressDialogHandler, or this cast throws.
		this.dialogHandler = (ProgressDialogHandler) context;
		this.queryParams = queryParams;
	}

	@Override
	public void executeRequest() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (dialogHandler != null) {
					// The value returned by Bws.orderDetail is passed to showProgress. Without a
					// handler, the request is still sent.
					dialogHandler.showProgress(Bws.orderDetail(context, queryParams, OrderDetailLoader.this.bwsDefaultListener));
				} else {
					Bws.orderDetail(context, queryParams, OrderDetailLoader.this.bwsDefaultListener);
				}
			}
		}).start();
	}

}
