package com.dallevio.ui.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.util.SharedPreferencesUtil;

public class SearchableActivity extends BaseFragmentActivity
		implements NetworkAlertHandler {

	/**
	 * Static, so the value current when a response arrives is the one tracked. "Home" also sets
	 * the home-origin dimension.
	 */
	public static String GA_CATEGORY_SEARCHABLE;

	String mQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get the intent, verify the action and get the query
		Intent intent = getIntent();
		Log.d("SearchFragmentActivity", "action : " + intent.getAction());
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			Log.d("SearchActivity", "");
			// Falls back to the data string when there is no query extra.
			mQuery = intent.getStringExtra(SearchManager.QUERY) != null ? intent
					.getStringExtra(SearchManager.QUERY) : intent
					.getDataString();
			if (mQuery == null) {
				mQuery = intent.getDataString();
			}
			// Angle brackets are removed: "<tv>" becomes "tv".
			mQuery = mQuery.replaceAll("\\<|\\>", "");
			Log.d("SearchFragmentActivity", "query : " + mQuery);
			// History stores the trimmed query; mQuery keeps its spaces and is trimmed again when
			// sent.
			SharedPreferencesUtil.addKeywordToHistory(mQuery.trim());
			executeRequest();
		} else {
			// Any other action closes the screen at once.
			finish();
		}
	}

	/**
	 * Each call, including each retry, starts a new thread.
	 */
	private void executeRequest() {
		new Thread(new SearchableActivity$1(this)).start();

	}

	@Override
	public void onPositiveButton() {
		executeRequest();
	}

	@Override
	public void onNegativeButton() {
		finish();
	}
}
