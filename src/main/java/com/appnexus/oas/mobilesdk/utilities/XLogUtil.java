/*
 * Thin static wrappers over android.util.Log for the debug, error, info, verbose and warning
 * levels; the tag passes through unchanged and no level is filtered here.
 */
package com.appnexus.oas.mobilesdk.utilities;

import android.util.Log;

/**
 * The SDK's log calls; a null message is logged as "null".
 */
public class XLogUtil {

	public static void d(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void e(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	public static void i(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void v(String tag, String message) {
		Log.v(tag, String.valueOf(message));
	}

	public static void w(String tag, String message) {
		Log.w(tag, String.valueOf(message));
	}
}
