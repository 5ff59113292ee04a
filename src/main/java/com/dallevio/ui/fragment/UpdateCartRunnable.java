/*
 * Carries a cart update onto the new Thread that CPATaskFragment.updateCart starts, after that
 * method has set the request id on both the request and the fragment.
 */
package com.dallevio.ui.fragment;

import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;

class UpdateCartRunnable implements Runnable {

	final CPATaskFragment fragment;
	private final CartRequest request;

	public UpdateCartRunnable(final CPATaskFragment fragment, final CartRequest request) {
		super();
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void run() {
		fragment.showProgress(Bws.updateCart(fragment.getActivityContext(), request,
						(BwsDefaultListener<CPAResponse>) fragment.bwsDefaultListener));
	}
}
