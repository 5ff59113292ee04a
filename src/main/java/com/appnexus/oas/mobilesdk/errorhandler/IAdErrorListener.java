/*
 * Three ways to report an ad error: a message with a numeric code, a thrown error, or a message
 * alone.
 */
package com.appnexus.oas.mobilesdk.errorhandler;

import android.content.Context;

/**
 * Receives ad errors to be recorded.
 */
public interface IAdErrorListener {

	public void onAdError(Context context, String message, int code);

	public void onAdError(Context context, Throwable error);

	public void onAdError(Context context, String message);
}
