/*
 * Performs each XTransaction on a fresh thread. When the transaction has no url, an ad request URL
 * is built from it. The connection gets 15-second timeouts and the optional user agent. The body
 * is stored in the transaction's response map as parsed JSON or raw text, and non-200 codes and
 * exceptions are stored as server_error_msg. Bitmap downloads use the same one-thread-per-call
 * pattern.
 */
package com.appnexus.oas.mobilesdk.communicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.appnexus.oas.mobilesdk.adcontroller.responseparser.XJSONResponseParser;
import com.appnexus.oas.mobilesdk.configuration.XAdSlotConfiguration;
import com.appnexus.oas.mobilesdk.errorhandler.XAdException;
import com.appnexus.oas.mobilesdk.listeners.IFileDownloadListener;
import com.appnexus.oas.mobilesdk.utilities.XLogUtil;
import com.appnexus.oas.mobilesdk.utilities.XUtility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs transactions and image downloads on a background thread. The results reach the listeners
 * on that thread.
 *
 * An ad request goes to http://domainName/oas/ads/pageName/timestamp@position?query (the
 * timestamp keeps caches out), with the keywords after the query parameters.
 */
public class XHttpConnectionManager {

	/**
	 * Milliseconds, used for both the connect and read timeouts.
	 */
	private static final int TIMEOUT = 15000;
	private String logTag = getClass().getSimpleName();

	public XHttpConnectionManager(Context context) {
	}

	public void sendRequest(final XTransaction transaction, XAdSlotConfiguration slotConfiguration) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				execute(transaction);
			}
		}).start();
	}

	private void execute(XTransaction transaction) {
		HttpURLConnection connection = null;
		try {
			if (transaction.url == null)
				transaction.url = adRequestUrl(transaction);
			XLogUtil.d(logTag, "Request: " + transaction.url);
			connection = open(transaction.url, transaction.userAgent);
			connection.setRequestMethod(transaction.method);
			// getResponseCode sends the request; with no listener the method stops here, recording
			// only the code.
			transaction.responseCode = connection.getResponseCode();
			if (transaction.listener == null)
				return;
			if (transaction.responseCode != HttpURLConnection.HTTP_OK) {
				transaction.response.put("server_error_msg", "HTTP " + transaction.responseCode);
			} else {
				String contentType = connection.getContentType();
				// Type 3 is resolved from the Content-Type header: one containing "json" becomes 0
				// (parsed), anything else, including no header, becomes 1 (kept as text).
				if (transaction.expectedResponseType == 3)
					transaction.expectedResponseType = contentType != null && contentType.contains("json") ? 0 : 1;
				InputStream in = connection.getInputStream();
				// Type 0 merges the parser's map into response; any other type stores the whole
				// body under "response".
				if (transaction.expectedResponseType == 0)
					transaction.response.putAll(XJSONResponseParser.getInstance().parse(in, 0));
				else
					transaction.response.put("response", XJSONResponseParser.getStringFromInputStream(in));
			}
		} catch (Exception e) {
			// Any failure, such as a malformed URL or a timeout, is stored rather than thrown, so
			// the listener below is still called.
			XLogUtil.e(logTag, "Request failed: " + e);
			transaction.response.put("server_error_msg", e.toString());
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		if (transaction.listener != null)
			transaction.listener.gotResponse(transaction);
	}

	private static String adRequestUrl(XTransaction transaction) {
		StringBuilder url = new StringBuilder("http://").append(transaction.domainName)
				.append("/oas/ads/").append(transaction.urlParams[0]).append('/')
				.append(System.currentTimeMillis()).append(transaction.urlParams[1]);
		String query = transaction.queryParams;
		// postData goes into the query string, not a body: query "a=1" and postData "b=2" give
		// "?a=1&b=2"; blank strings count as absent.
		if (!XUtility.isNullOrEmpty(transaction.postData))
			query = XUtility.isNullOrEmpty(query) ? transaction.postData : query + "&" + transaction.postData;
		if (!XUtility.isNullOrEmpty(query))
			url.append('?').append(query);
		return url.toString();
	}

	private static HttpURLConnection open(String url, String userAgent) throws java.io.IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		if (userAgent != null)
			connection.setRequestProperty("User-Agent", userAgent);
		return connection;
	}

	public void getBitmapFromURL(final String url, final IFileDownloadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Image requests carry no User-Agent header.
					HttpURLConnection connection = open(url, null);
					Bitmap bitmap;
					try {
						// decodeStream returns null for data it cannot decode, which is reported
						// as a failure below; the connection is disconnected even if decoding
						// throws.
						bitmap = BitmapFactory.decodeStream(connection.getInputStream());
					} finally {
						connection.disconnect();
					}
					if (bitmap == null)
						listener.onDownloadFailed(new XAdException("Image could not be read: " + url));
					else
						listener.onDownloadSucceeded(bitmap);
				} catch (Exception e) {
					// Open, read and decode exceptions reach the listener wrapped in XAdException,
					// so a listener is required.
					listener.onDownloadFailed(new XAdException(e));
				}
			}
		}).start();
	}
}
