/*
 * Boolean hooks called around starting an activity and around the stages of a keyword search;
 * DefaultFlowObserver returns true from all of them.
 */
package com.dallevio.ui.callback;

import android.content.Intent;

import com.dallevio.model.response.SearchResponse;

public interface FlowObserver {
    boolean willStartActivity(Intent intent);

    boolean beforeSearch(String searchTerm);

    boolean resultNotFoundForKeyword(String keyword);

    boolean searchResult(SearchResponse response);

    boolean onSearchComplete(String searchTerm, SearchResponse response, boolean isPrimaryResult);
}
