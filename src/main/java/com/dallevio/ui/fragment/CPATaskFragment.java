package com.dallevio.ui.fragment;

import com.dallevio.constant.Const;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.cpa.CheckoutRequest;

/**
 * Task Fragment for the CPA cart and checkout services
 */
public class CPATaskFragment extends BaseTaskFragment {

	public static CPATaskFragment newInstance() {
		return new CPATaskFragment();
	}

	/**
	 * Sends the cart to BWS with request id 0
	 * 
	 * @param request
	 *            the cart information
	 */
	public void executeCart(final CartRequest request) {
		// Uses request id 0 for results.
		executeCart(request, 0);
	}

	/**
	 * Updates the cart on BWS
	 * 
	 * @param request
	 *            the cart information
	 */
	public void updateCart(final CartRequest request, final int requestId) {
		// A call made while another task runs is dropped, not queued.
		if (!mRunning) {
			// The same id goes on the request and on the fragment so results can be matched to it.
			request.setRequestId(requestId);
			setRequestIdForResult(requestId);
			// Executes on a Thread
			final Thread myThread = new Thread(new UpdateCartRunnable(this, request));

			myThread.start();

			// Set on the calling thread after start; cleared again only in onComplete.
			mRunning = true;
		}
	}

	public void executeCart(final CartRequest request, final int requestId) {
		if (!mRunning) {
			request.setRequestId(requestId);
			setRequestIdForResult(requestId);
			// Executes on a Thread
			final Thread myThread = new Thread(new CartRunnable(this, request));

			myThread.start();

			mRunning = true;
		}
	}

	public void startCheckout(final CheckoutRequest request) {
		if (!mRunning) {
			// Checkout always reports with the fixed Const id; the request itself gets no id.
			setRequestIdForResult(Const.CPA_CHECKOUT_REQUEST_ID);
			// Executes on a Thread
			final Thread myThread = new Thread(new CheckoutRunnable(this, request));

			myThread.start();

			mRunning = true;
		}
	}
}
