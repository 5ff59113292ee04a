/*
 * Carries a cart request onto the new Thread that CPATaskFragment.executeCart starts, and calls
 * the cart service from there.
 */
package com.dallevio.ui.fragment;

import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;

class CartRunnable implements Runnable {

	final CPATaskFragment fragment;
	private final CartRequest request;

	public CartRunnable(CPATaskFragment fragment, CartRequest request) {
		super();
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void run() {
		// The result comes back through the fragment's shared listener, cast to the CPA response
		// type.
		fragment.showProgress(Bws.cart(fragment.getActivityContext(), request,
				(BwsDefaultListener<CPAResponse>) fragment.bwsDefaultListener));
	}
}
