/*
 * Carries a checkout request onto the new Thread that CPATaskFragment.startCheckout starts. Unlike
 * the cart runnables, the request itself gets no id; only the fragment's result id is set, to the
 * checkout constant, before the thread begins.
 */
package com.dallevio.ui.fragment;

import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CheckoutRequest;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;

class CheckoutRunnable implements Runnable {

	final CPATaskFragment fragment;
	private final CheckoutRequest request;

	public CheckoutRunnable(CPATaskFragment fragment, CheckoutRequest request) {
		super();
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void run() {
		// As in the cart runnables, the call's return value is passed to showProgress.
		fragment.showProgress(Bws.checkout(fragment.getActivityContext(), request,
				(BwsDefaultListener<CPAResponse>) fragment.bwsDefaultListener));
	}
}
