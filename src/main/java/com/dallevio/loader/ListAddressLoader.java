/*
 * Lists addresses on a new thread, handing the base listener to Bws.listAddress so that its
 * completion releases the waiting load.
 */
package com.dallevio.loader;

import android.content.Context;

import com.dallevio.model.response.AddressListResponse;
import com.dallevio.service.Bws;

public class ListAddressLoader extends BwsAsyncTaskLoader<AddressListResponse> {

	public ListAddressLoader(Context context) {
		super(context);
	}

	@Override
	public void executeRequest() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Bws.listAddress(getContext().getApplicationContext(), bwsDefaultListener);
			}
		}).start();
	}
	
}
