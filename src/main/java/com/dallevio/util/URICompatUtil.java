/*
 * Returns the names of a Uri's query parameters on every API level and builds on that to map names
 * to values or test for one name. The static flag is set once when the class loads. On API 11 and
 * newer the work goes to the platform Uri. On older devices the encoded query is split by hand.
 * getQueryParameters and hasQueryParam both go through getQueryParameterNames, so they take the
 * same path.
 */
package com.dallevio.util;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class URICompatUtil {

	private static boolean isHoneycomb_11_OrNewer;

	static {
		isHoneycomb_11_OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

    @SuppressLint("NewApi")
	public static Set<String> getQueryParameterNames(Uri uri) {
		if (isHoneycomb_11_OrNewer) {
			//API 11 or newer
			return uri.getQueryParameterNames(); 
		} else {
			//older APIs: parse the encoded query manually
			return getCompatQueryParameterNames(uri);
		}
	}

	/**
	 * Walks the query one '&'-separated pair at a time and decodes each name. For "a=1&b&a=2" it
	 * yields a, b: the LinkedHashSet drops the second "a" and keeps first-seen order. An empty
	 * query still adds one "" name, because the do-while body runs once.
	 */
	private static Set<String> getCompatQueryParameterNames(Uri uri) {
		if (uri == null) {
			throw new InvalidParameterException("Can't get parameter from a null Uri"); 
		}
		if (uri.isOpaque()) {
			throw new UnsupportedOperationException("This isn't a hierarchical URI.");
		}
		
		String encodedQuery = uri.getEncodedQuery();
		if (encodedQuery == null) {
			return Collections.emptySet();
		}
		
		Set<String> names = new LinkedHashSet<String>();
		int start = 0;
		do {
			int next = encodedQuery.indexOf('&', start);
			int end = (next == -1) ? encodedQuery.length() : next;
			int separator = encodedQuery.indexOf('=', start);
			// An '=' found past the current '&' belongs to a later pair, so the whole segment is
			// taken as the name.
			if (separator > end || separator == -1) {
				separator = end;
			}
			String name = encodedQuery.substring(start, separator);
			names.add(Uri.decode(name));
			start = end + 1;
		} while (start < encodedQuery.length());
		return Collections.unmodifiableSet(names);
	}
	
	public static HashMap<String, String> getQueryParameters(Uri uri) {
		HashMap<String, String> map = new HashMap<String, String>();
		Set<String> queryParameters = getQueryParameterNames(uri);
		if (queryParameters != null) {
			for (String param : queryParameters) {
				// getQueryParameter gives one value per name, so any repeated name keeps only that
				// value.
				map.put(param, uri.getQueryParameter(param));
			}
		}
		return map;
	}

	public static boolean hasQueryParam(Uri uri, String param) {
		if (uri != null) {
			Set<String> queryParameters = getQueryParameterNames(uri);
			for (String name : queryParameters) {
				if (name.equals(param))
					return true;
			}
		}
		return false;
	}
	
}
