/*
 * Reacts to search flow results on a search screen. After a search that found results, it saves
 * the keyword to history and clears and unfocuses the search box; when nothing is found, it shows
 * a short toast. Context and SearchView are held weakly, so each callback first checks that they
 * are still alive and skips the UI work otherwise.
 */
package com.dallevio.ui.callback;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.model.response.SearchResponse;
import com.dallevio.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;

public class SearchObserver extends DefaultFlowObserver {

    private WeakReference<Context> context;
    private WeakReference<SearchView> searchView;

    public SearchObserver(Context context, SearchView searchView) {
        this.context = new WeakReference<>(context);
        this.searchView = new WeakReference<>(searchView);
    }

    @Override
    public boolean onSearchComplete(String keyword, SearchResponse response, boolean withResults) {

        if (withResults && context.get() != null) {

            SharedPreferencesUtil.addKeywordToHistory(keyword);
            SearchView search = searchView.get();
            if (search != null) {
                search.setQuery("", false);
                search.clearFocus();
            }
        }
        // Both callbacks return true whether or not any UI work was done.
        return true;
    }

    @Override
    public boolean resultNotFoundForKeyword(String keyword) {
        if (context.get() != null) {
            String newQueryHint = context.get().getString(R.string.search_not_found);
            Toast.makeText(context.get(), newQueryHint, Toast.LENGTH_SHORT).show();
        }

        return true;
    }
}
