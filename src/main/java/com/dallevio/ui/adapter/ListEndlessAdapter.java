/*
 * An ArrayAdapter for a ListView that loads search results page by page. When the scroll listener
 * asks for more, requestNextPage first adds a null progress row, then asks the subclass to fetch
 * the next page, and on success, not-found or error it appends any new items and removes the
 * progress row. The loading flag allows only one request at a time. The latest SearchResponse is
 * stored so that each following request starts from the newest page. Subclasses supply page
 * extraction, the fetch itself and the row views.
 */
package com.dallevio.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.buscape.MainPack.R;

import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.service.BwsListener;
import com.dallevio.ui.callback.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

public abstract class ListEndlessAdapter<T> extends ArrayAdapter<T> {
    private boolean loading = false;
    private int mScrollThreshold = 4;
    private EndlessScrollListener scrollListener;
    private boolean finalList;
    SearchResponse result;
    List<T> data;
    private ListView listView;

    public ListEndlessAdapter(Context context, int resource, SearchResponse result, List<T> data, ListView listView) {
        super(context, resource, data);
        scrollListener = new EndlessScrollListener(2, this.listView, mScrollThreshold) {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The stored result is read when loading starts, so each load continues from the
                // newest response.
                requestNextPage(getResult());
            }
        };
        finalList = false;
        this.result = result;
        this.data = data;
        this.listView = listView;
        listView.setOnScrollListener(scrollListener);
    }

    public void setLoadingMoreItems() {
        // The flag stops a second progress row from being added while a request is still running.
        if (!loading) {
            loading = true;
            // a null item marks the progress row at the end of the list
            add(null);
        }
    }

    public void finishLoadingMoreItems() {
        loading = false;
        // Removes the null marker; ArrayAdapter.remove drops only the first matching element.
        remove(null);
    }

    public boolean isLoadingMoreItems() {
        return loading;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Log.d("ListEndless.getView", "position = " + position);
        Log.d("ListEndless.getView", "total = " + super.getCount());
        T item = getItem(position);
        // A null item shows the progress layout while loading and null otherwise; real items go to
        // the subclass's getView.
        return item == null
                ? isLoadingMoreItems()
                ? LayoutInflater.from(getContext()).inflate(R.layout.template_progress_bar, parent, false) : null
                : getView(position, item, convertView, parent);
    }

    public void requestNextPage(SearchResponse response) {
        BwsDefaultListener<SearchResponse> listener = new BwsDefaultListener<SearchResponse>() {
            @Override
            public void notFound(Context context, SearchResponse nextResponse) {
                finishLoadingMoreItems();
            }

            @Override
            public void success(Context context, SearchResponse nextResponse) {
                // The stored result is replaced before the items are appended, so the next request
                // pages on from this response.
                result = nextResponse;
                List<T> page = getPage(nextResponse);
                if (page != null) {
                    for (int i = 0; i < page.size(); i++) {
                        add(page.get(i));
                    }
                }
                finishLoadingMoreItems();
            }

            @Override
            public void error(Context context, SearchResponse nextResponse) {
                super.error(context, nextResponse);
                finishLoadingMoreItems();
            }
        };
        // Requests are skipped while one is running or when the subclass says there is no next
        // page.
        if (!isLoadingMoreItems() && hasNextPage(response)) {
            setLoadingMoreItems();
            requestNextPageToBWS(response, getContext(), listener);
        }
    }

    /**
     * Always true here; subclasses override it to stop paging.
     */
    protected boolean hasNextPage(SearchResponse response) {
        return true;
    }

    public SearchResponse getResult() {
        return result;
    }

    private void setData(List<T> list) {
        if (data != null && list != null) {
            // copy first, since list may be the backing list itself
            List<T> copy = new ArrayList<>(list);
            data.clear();
            data.addAll(copy);
        }
    }

    /**
     * Replaces the stored result and the list contents with the first page of the given response;
     * a null page leaves the data as it was.
     */
    public void setResultAndResetData(SearchResponse result) {
        this.result = result;
        setData(getPage(result));
    }

    public EndlessScrollListener getScrollListener() {
        return scrollListener;
    }

    protected abstract List<T> getPage(SearchResponse response);

    public abstract View getView(int position, T item, View convertView, ViewGroup parent);

    protected abstract void requestNextPageToBWS(SearchResponse response, Context context, BwsListener<SearchResponse> listener);
}
