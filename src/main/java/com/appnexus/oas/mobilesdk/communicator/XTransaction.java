package com.appnexus.oas.mobilesdk.communicator;

import com.appnexus.oas.mobilesdk.listeners.IHttpTransactionListener;
import com.appnexus.oas.mobilesdk.model.AdJsonModel;

import java.util.HashMap;

/**
 * One HTTP request of the SDK and, once XHttpConnectionManager has run it, its result: the
 * response code and the response map ("response", or "server_error_msg" on failure).
 */
public class XTransaction {

	/**
	 * 0 for ads; 2 forces the video path.
	 */
	public int requestType;
	public String method;
	/**
	 * Ad server host[:port]; the request URL is built from it when no url is given.
	 */
	public String domainName;
	public String url;
	public String postData;
	/**
	 * 0 JSON ad list, 1 HTML, 3 decided by the response's content type.
	 */
	public int expectedResponseType;
	/**
	 * 0 ad request, 1 followed redirect, -1 tracking ping.
	 */
	public int transactionType;
	/**
	 * Page name and "@"-prefixed ad position.
	 */
	public String[] urlParams;
	public String userAgent;
	public String queryParams;
	public IHttpTransactionListener listener;
	public AdJsonModel adJsonModel;

	public int responseCode;
	public HashMap<String, Object> response = new HashMap<String, Object>();

	public XTransaction(int requestType, String method, String domainName, String url,
			int expectedResponseType, int transactionType, String[] urlParams, String userAgent,
			IHttpTransactionListener listener, String queryParams, String postData) {
		this(requestType, method, domainName, url, postData, expectedResponseType, transactionType,
				urlParams, userAgent, listener, (AdJsonModel) null);
		this.queryParams = queryParams;
	}

	public XTransaction(int requestType, String method, String domainName, String url,
			String postData, int expectedResponseType, int transactionType, String[] urlParams,
			String userAgent, IHttpTransactionListener listener, AdJsonModel adJsonModel) {
		this.requestType = requestType;
		this.method = method;
		this.domainName = domainName;
		this.url = url;
		this.postData = postData;
		this.expectedResponseType = expectedResponseType;
		this.transactionType = transactionType;
		this.urlParams = urlParams;
		this.userAgent = userAgent;
		this.listener = listener;
		this.adJsonModel = adJsonModel;
	}
}
