/*
 * Keeps a static list of FlowObserver instances and broadcasts search-flow events to them,
 * combining each observer's boolean answer. Unregistration is deferred: unregister only queues the
 * observer, and each notify skips queued observers, then removes them through clear. An observer
 * that unregisters during a notify therefore does not change the list mid-iteration.
 */
package com.dallevio.manager;

import android.content.Intent;
import android.util.Log;

import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.callback.FlowObserver;

import java.util.ArrayList;
import java.util.List;

public class FlowObserverPool {
	private static List<FlowObserver> observers = new ArrayList<FlowObserver>();
	private static List<FlowObserver> unregistered = new ArrayList<FlowObserver>();

	/**
	 * Applies the queued removals; each notify method calls it at its end.
	 */
	private static void clear() {
		for (FlowObserver ob : unregistered) {
			observers.remove(ob);
		}
		unregistered.clear();
	}

	public static boolean notifyWillStartActivity(Intent intent) {
		boolean flow = true;
		for (FlowObserver flowObserver : observers) {
			if (!unregistered.contains(flowObserver)) {
				// The call comes before &&, so every live observer is notified even after one
				// returns false. Answers true, false, true give false with all three called, and
				// no observers give true. Each notify method follows this pattern.
				flow = flowObserver.willStartActivity(intent) && flow;
			}
		}
		clear();
		return flow;
	}

	public static boolean notifyBeforeSearch(String keyword) {
		boolean flow = true;
		for (FlowObserver flowObserver : observers) {
			if (!unregistered.contains(flowObserver)) {
				flow = flowObserver.beforeSearch(keyword) && flow;
			}
		}
		clear();
		return flow;
	}

	public static boolean notifyOnSearchComplete(String keyword, SearchResponse searchResponse, boolean isBarcodeSearch) {
		boolean flow = true;
		for (FlowObserver flowObserver : observers) {
			Log.d("FlowObserverPool.notifyOnSearchComplete", "notify " + flowObserver);
			if (!unregistered.contains(flowObserver)) {
				flow = flowObserver.onSearchComplete(keyword, searchResponse, isBarcodeSearch) && flow;
			}
		}
		clear();
		return flow;

	}

	public static boolean notifyResultNotFoundForKeyword(String keyword) {
		boolean flow = true;
		for (FlowObserver flowObserver : observers) {
			if (!unregistered.contains(flowObserver)) {
				flow = flowObserver.resultNotFoundForKeyword(keyword) && flow;
			}
		}
		clear();
		return flow;

	}

	public static void register(FlowObserver flowObserver) {
		// Re-registering an observer still queued for removal just cancels that removal, since it
		// is still in the list. Otherwise it is appended, so registering twice adds it twice.
		if (!unregistered.remove(flowObserver)) {
			observers.add(flowObserver);
		}

	}

	public static void unregister(FlowObserver flowObserver) {
		unregistered.add(flowObserver);
	}

	public static boolean notifySearchResult(SearchResponse searchResponse) {
		boolean flow = true;
		for (FlowObserver flowObserver : observers) {
			if (!unregistered.contains(flowObserver)) {
				flow = flowObserver.searchResult(searchResponse) && flow;
			}
		}
		clear();
		return flow;

	}
}
