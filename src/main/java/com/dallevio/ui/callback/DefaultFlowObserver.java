/*
 * FlowObserver that returns true from every hook and does nothing else, so it can be passed where
 * no interception is wanted, or a subclass can override only the hooks it needs.
 */
package com.dallevio.ui.callback;

import android.content.Intent;

import com.dallevio.model.response.SearchResponse;

public class DefaultFlowObserver implements FlowObserver {

    @Override
    public boolean willStartActivity(Intent intent) {
        return true;
    }

    @Override
    public boolean beforeSearch(String keyword) {
        return true;
    }

    @Override
    public boolean resultNotFoundForKeyword(String keyword) {
        return true;
    }

    @Override
    public boolean searchResult(SearchResponse searchResponse) {
        return true;
    }

    @Override
    public boolean onSearchComplete(String searchTerm, SearchResponse response, boolean isPrimaryResult) {
        return true;
    }
}
