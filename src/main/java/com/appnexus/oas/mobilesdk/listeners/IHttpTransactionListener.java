package com.appnexus.oas.mobilesdk.listeners;

import com.appnexus.oas.mobilesdk.communicator.XTransaction;

/**
 * Receives a finished transaction, with its parsed response or its server_error_msg.
 */
public interface IHttpTransactionListener {

	public void gotResponse(XTransaction transaction);
}
