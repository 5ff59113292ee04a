/*
 * Starts one address or cart web call at a time on a background thread, each guarded by the
 * mRunning flag from BaseTaskFragment. Each start method records a request id for the result, then
 * runs a Bws call with the shared bwsDefaultListener and passes the returned call to showProgress.
 * Save and cart share the id 4545451; startSave also records whether the address is new.
 */
package com.dallevio.ui.fragment;

import android.content.Context;

import com.dallevio.model.Address;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.request.DeleteAddressRequest;
import com.dallevio.model.request.SearchAddressRequest;
import com.dallevio.model.response.AddressResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.service.BwsListener;

public class AddressEditTaskFragment extends BaseTaskFragment {
	private boolean adding;

	public AddressEditTaskFragment() {
		super();
	}

	public void startSearch(final Context context, final SearchAddressRequest searchAddressRequest) {
		// While a call is running, any further start request is ignored instead of queued.
		if (!mRunning) {
			setRequestIdForResult(444550);
			new Thread(new Runnable() {
				@Override
				public void run() {
					showProgress(Bws.searchAddress(searchAddressRequest, context.getApplicationContext(), (BwsListener<AddressResponse>) bwsDefaultListener));
				}
			}).start();
			// Set on the calling thread right after start, so a second call from that thread is
			// already blocked.
			mRunning = true;
		}
	}

	public void startSaveCPA(final Context context, final CartRequest cartRequest) {
		if (!mRunning) {
			// The request carries the same id that is registered for the result.
			cartRequest.setRequestId(4545451);
			setRequestIdForResult(4545451);
			new Thread(new Runnable() {
				@Override
				public void run() {
					showProgress(Bws.cart(context.getApplicationContext(), cartRequest, (BwsDefaultListener<CPAResponse>) bwsDefaultListener));
				}
			}).start();
			mRunning = true;
		}
	}

	public void startSave(final Context context, final Address address) {
		if (!mRunning) {
			setRequestIdForResult(4545451);
			// An address with a null id has not been stored yet, so the save counts as adding.
			adding = address.getId() == null;
			new Thread(new Runnable() {
				@Override
				public void run() {
					showProgress(Bws.saveAddress(address, context.getApplicationContext(), (BwsListener<AddressResponse>) bwsDefaultListener));
				}
			}).start();
			mRunning = true;
		}
	}
	
	public void startDelete(final Context context, final Address address) {
		if (!mRunning) {
			setRequestIdForResult(5455452);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The address id is read on the worker thread when the call is built.
					showProgress(Bws.deleteAddress(new DeleteAddressRequest(address.getId()), context.getApplicationContext(), (BwsListener<AddressResponse>) bwsDefaultListener));
				}
			}).start();
			mRunning = true;
		}
	}
}
