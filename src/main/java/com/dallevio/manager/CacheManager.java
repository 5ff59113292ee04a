/*
 * Decides, for HTTP requests built with OkHttp, whether and how responses may be cached. It does
 * this by matching URLs against a string-array resource and setting Cache-Control headers. It also
 * records a per-URL cache timestamp in shared preferences, keyed on a normalized URL, and judges
 * freshness against two windows. The singleton holds no state of its own, so all persistence lives
 * in preferences.
 */
package com.dallevio.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import br.com.buscape.MainPack.R;

import com.dallevio.BuildConfig;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.util.ConnectivityUtil;
import com.dallevio.util.LocaleUtil;

import java.io.File;
import java.util.Date;

import okhttp3.Request;

public class CacheManager {

	/**
	 * 100 MiB, which is 104,857,600 bytes.
	 */
	public static final int CACHE_SIZE = 100 * 1024 * 1024;
	/**
	 * Ten seconds in milliseconds, the window used by isDataReliableForUrl.
	 */
	public static final int CACHE_RELIABILITY = 10 * 1000;
	/**
	 * Twelve hours in milliseconds, 43,200,000, the window used by isCacheValidForUrl.
	 */
	public static final int CACHE_EXIPIRE_TIME = 12 * 60 * 60 * 1000;
	/**
	 * Twelve hours in seconds, 43,200, since Cache-Control directives count seconds.
	 */
	public static final int MAX_AGE = 12 * 60 * 60;
	public static final int MAX_STALE = 12 * 60 * 60;
	public static final boolean ALLOW_CACHE = BuildConfig.ALLOW_CACHE;

	private static CacheManager cacheManager = new CacheManager();

	public static CacheManager getInstance() {
		return cacheManager;
	}

	private CacheManager() {
	}

	/**
	 * Leaves the request untouched unless caching is allowed and the URL matches. When control is
	 * true it sends no-cache to force revalidation. Otherwise, when online, it accepts responses
	 * up to 12 hours old. When offline, only-if-cached serves stored responses up to 12 hours
	 * stale without touching the network.
	 */
	public Request controlCache(Context context, Request request, boolean control) {
		if (ALLOW_CACHE && shouldCacheUrl(context, request.url().toString())) {
			Request.Builder requestBuilder = request.newBuilder();
			if (control) {
				requestBuilder.header("Cache-Control", "public, no-cache");
			} else {
				if (ConnectivityUtil.isConnected(context)) {
					requestBuilder.header("Cache-Control", String.format("public, max-age=%s, max-stale=%s", MAX_AGE, MAX_STALE));
				} else {
					requestBuilder.header("Cache-Control", String.format("public, only-if-cached, max-stale=%s", MAX_STALE));
				}
			}
			request = requestBuilder.build();
		}
		return request;
	}

	public File cacheDir(Context context) {
		return new File(context.getCacheDir(), "responseCache");
	}

	public boolean shouldCacheUrl(Context context, String url) {
		boolean cacheUrl = false;
		if (ALLOW_CACHE) {
			final String decryptedUrl = normalizeUrl(url);
			final String[] uriList = context.getResources().getStringArray(R.array.cache);
			for (String path : uriList) {
				// The first entry beginning with "http" decides the result by a substring match
				// and ends the loop, so later entries are never checked.
				if (path.startsWith("http")) {
					cacheUrl = decryptedUrl.contains(path);
					break;
				} else {
					Uri urlParsed = Uri.parse(decryptedUrl);
					String myUrlPath = urlParsed.getPath();
					Uri pathParsed = Uri.parse(path);
					String dalleVioPath = String.format("%s/%s/mobile/%s/%s", pathParsed.getPath(), "buscape", "77009037e8a0c68ed89e2e5e", LocaleUtil.COUNTRY);

					// Other entries must match the full built path. Their query, if any, must then
					// appear inside the URL's query; an entry without a query matches on path
					// alone.
					if (myUrlPath.equals(dalleVioPath)) {
						if (pathParsed.getQuery() == null) {
							cacheUrl = true;
							break;
						}
						if (urlParsed != null && urlParsed.getQuery() != null) {
							if (urlParsed.getQuery().contains(pathParsed.getQuery())) {
								cacheUrl = true;
								break;
							}
						}
					}
				}
			}
		}
		return cacheUrl;
	}

	public void saveCacheDateForUrl(Context context, Date date, String url) {
		if (date == null || url == null) {
			return;
		}
		// Normalizing lets URLs for the same productId share one stored date.
		final String urlNormalized = normalizeUrl(url);
		final SharedPreferences preferences = getSharedPreferences(context);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(getCacheKey(urlNormalized), date.getTime());
		editor.commit();
	}

	private SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("com.dallevio.buscape.globalPreferences", Context.MODE_PRIVATE);
	}

	private String getCacheKey(String url) {
		return "Cache date for url " + url;
	}

	public Date getCacheDateForUrl(Context context, String url) {
		if (!ALLOW_CACHE) {
			return null;
		}
		final String key = getCacheKey(normalizeUrl(url));
		final long cacheTime = getSharedPreferences(context).getLong(key, -1);
		// -1 is the sentinel for no stored date.
		return cacheTime != -1 ? new Date(cacheTime) : null;
	}

	private String normalizeUrl(String url) {
		final Uri uri = Uri.parse(url);
		final String productId = uri.getQueryParameter("productId");
		return (productId != null) ? String.format("%s://%s%s?productId=%s", uri.getScheme(), uri.getHost(), uri.getPath(), productId) : url;
	}

	public boolean isCacheValidForUrl(Context context, String url) {
		if (!ALLOW_CACHE) {
			return false;
		}
		return isCacheValidForUrlAndTime(context, url, CACHE_EXIPIRE_TIME);
	}

	private boolean isCacheValidForUrlAndTime(Context context, String url, long time) {
		final Date cacheDate = getCacheDateForUrl(context, url);
		if (cacheDate != null) {
			// For example, a date stored at time t with the 10,000 ms window is valid up to t +
			// 10,000 and stale after.
			final long cacheThreshold = cacheDate.getTime() + time;
			final long now = System.currentTimeMillis();
			if (now > cacheThreshold) {
				saveCacheDateForUrl(context, null, url);
			} else {
				return true;
			}
		}
		return false;
	}

	public boolean isDataReliableForUrl(Context context, String url) {
		if (!ALLOW_CACHE) {
			return false;
		}
		return isCacheValidForUrlAndTime(context, url, CACHE_RELIABILITY);
	}

	public static class CacheResultChangedEvent {

		private SearchResponse result;

		public CacheResultChangedEvent(SearchResponse result) {
			this.result = result;
		}

		public SearchResponse getResult() {
			return this.result;
		}
	}
}
