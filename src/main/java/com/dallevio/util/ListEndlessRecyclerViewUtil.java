/*
 * Keeps a RecyclerView's backing list growing page by page from a SearchResponse. requestNextPage
 * starts a background fetch of the page after the current result. Its callback appends the
 * returned items to the shared data list, refreshes the adapter, stores the response as the new
 * current result and notifies the optional listener. A loading flag is set before the fetch and
 * cleared by each callback, so overlapping requests return early. setData replaces the list
 * contents with one header element followed by a result's items.
 */
package com.dallevio.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;

import java.util.ArrayList;
import java.util.List;

public class ListEndlessRecyclerViewUtil {

    /**
     * The current page. Its next-page value decides whether more can be fetched and is what the
     * fetch is built from, and it is replaced on each successful page.
     */
    SearchResponse result;
    Context context;
    ListEndlessNextPageListener nextPageListener;

    private boolean loading;
    private RecyclerView.Adapter adapter;
    /**
     * Shared with the adapter. This class changes it in place, so the adapter must read this same
     * instance.
     */
    private List<Object> data;

    public ListEndlessRecyclerViewUtil(final Context context, SearchResponse result, List<Object> data, RecyclerView.Adapter adapter) {
        this(context, result, data, adapter, null);
    }

    public ListEndlessRecyclerViewUtil(Context context, SearchResponse result, List<Object> data, RecyclerView.Adapter adapter, ListEndlessNextPageListener listener) {
        this.context = context;
        this.result = result;
        this.data = data;
        this.adapter = adapter;
        this.nextPageListener = listener;
    }

    public void requestNextPage() {
        // Returns without work while a fetch is in flight or when the current result has no next
        // page, so scroll callbacks may call this repeatedly.
        if (isLoadingMoreItems() || TextUtils.isEmpty(result.getNextPage())) {
            return;
        }

        BwsDefaultListener<SearchResponse> listener = new BwsDefaultListener<SearchResponse>() {
            @Override
            public void notFound(Context context, SearchResponse response) {
                finishLoadingMoreItems();
            }

            @Override
            public void success(Context context, SearchResponse response) {
                // Replacing result first means the next call reads the new page's next-page value.
                result = response;
                List items = response.getItems();

                if (items != null) {
                    addItems(items);
                }

                if (nextPageListener != null) {
                    nextPageListener.nextPageLoaded(response);
                }

                finishLoadingMoreItems();
            }

            @Override
            public void error(Context context, SearchResponse response) {
                super.error(context, response);
                finishLoadingMoreItems();
            }
        };

        // The flag is set before the thread starts, so a second call made right after this one
        // stops at the guard.
        setLoadingMoreItems();
        new Thread(new Runnable() {
            public void run() {
                Bws.productsOffersNextPage(result, context, listener, false);
            }
        }).start();
    }

    public SearchResponse getResult() {
        return result;
    }

    public void setData(SearchResponse result, boolean showProduct) {
        this.result = result;

        // Example: a result with 20 items leaves data holding 21 elements, the header at index 0
        // and then the items. The adapter is not notified here.
        ArrayList list = new ArrayList(result.getItems());
        if (data != null) {
            data.clear();
            if (showProduct) {
                data.add(result.getProduct());
            } else {
                data.add(result.getTotalResultsFormatted());
            }
            data.addAll(list);
        }
    }

    public void addItems(List<?> itens) {
        this.data.addAll(itens);
        this.adapter.notifyDataSetChanged();
    }

    final void finishLoadingMoreItems() {
        loading = false;
    }

    private boolean isLoadingMoreItems() {
        return loading;
    }

    private void setLoadingMoreItems() {
        if (!loading) {
            loading = true;
        }
    }

    public interface ListEndlessNextPageListener {

        void nextPageLoaded(SearchResponse response);

    }

}
