/*
 * Receives a search intent, cleans the query, adds it to keyword history and runs the search on a
 * new thread. SearchCallback finishes the activity on every outcome, then either hands a
 * successful response to FlowUtil with analytics events or broadcasts an error. The network alert
 * buttons retry the search or finish the activity.
 */
package com.dallevio.ui.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsClientNetworkServerException;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchableActivity extends BaseFragmentActivity
		implements NetworkAlertHandler {

	/**
	 * Static and set outside this class; the callback sends it as the event category, and the
	 * value "Home" also sets GAUtil.gaCustomDimensionHomeOrigin.
	 */
	public static String GA_CATEGORY_SEARCHABLE;

	String mQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get the intent, verify the action and get the query
		Intent intent = getIntent();
		Log.d("SearchFragmentActivity", "action : " + intent.getAction());
		// Any intent action other than ACTION_SEARCH closes the activity without searching.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			Log.d("SearchActivity", "");
			// The QUERY extra wins; the intent's data string is used only when that extra is
			// absent.
			mQuery = intent.getStringExtra(SearchManager.QUERY) != null ? intent
					.getStringExtra(SearchManager.QUERY) : intent
					.getDataString();
			if (mQuery == null) {
				mQuery = intent.getDataString();
			}
			// Strips every '<' and '>' from the query, e.g. "tv <42>" becomes "tv 42".
			mQuery = mQuery.replaceAll("\\<|\\>", "");
			Log.d("SearchFragmentActivity", "query : " + mQuery);
			SharedPreferencesUtil.addKeywordToHistory(mQuery.trim());
			executeRequest();
		} else {
			finish();
		}
	}

	private void executeRequest() {
		// Each call, including a retry from onPositiveButton, starts a new thread with a new
		// runnable.
		new Thread(new SearchRequestRunnable(this)).start();

	}

	@Override
	public void onPositiveButton() {
		executeRequest();
	}

	@Override
	public void onNegativeButton() {
		finish();
	}

	 static class SearchRequestRunnable implements Runnable
	{

	    final SearchableActivity activity;

	     SearchRequestRunnable(SearchableActivity searchableactivity)
	    {
	        activity = searchableactivity;
	    }

	    public void run()
	    {
	        // The query is trimmed again here, so the request never carries leading or trailing
	        // spaces even though mQuery may.
	        activity.showProgress(Bws.search(activity.mQuery.trim(), activity.getApplicationContext(), new SearchCallback(this)));
	    }

		 static class SearchCallback implements Callback<SearchResponse>
		{

		    final SearchRequestRunnable runnable;

		     SearchCallback(SearchRequestRunnable runnable)
		    {
		        this.runnable = runnable;
		    }

		    public void onFailure(Call<SearchResponse> call, Throwable throwable)
		    {
		        // The activity finishes before any error broadcast, and a cancelled call finishes
		        // it without broadcasting.
		        runnable.activity.finish();
		        if(!call.isCanceled())
		            Bws.sendLocalBroadCastError(runnable.activity.getActivityContext(), new BwsClientNetworkServerException(0, throwable));
		    }

		    public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response)
		    {
		        runnable.activity.finish();
		        SearchResponse searchresponse = response.body();
		        // A body is used only when present and isSuccess() is true; anything else
		        // broadcasts an error built from the HTTP message and status code.
		        if(searchresponse != null && searchresponse.isSuccess())
		        {
		            FacebookEventsUtil.setSearchEvent(runnable.activity, searchresponse);
		            GAUtil.with(runnable.activity.getActivityContext()).setEvent(SearchableActivity.GA_CATEGORY_SEARCHABLE, "Realizar Busca", runnable.activity.mQuery);
		            if("Home".equals(SearchableActivity.GA_CATEGORY_SEARCHABLE))
		                GAUtil.gaCustomDimensionHomeOrigin = "Busca";
		            FlowUtil.next(runnable.activity, searchresponse);
		        } else
		        {
		            Bws.sendLocalBroadCastError(runnable.activity.getActivityContext(), new BwsClientNetworkServerException(response.message(), response.code()));
		        }
		    }
		}
	}
}
