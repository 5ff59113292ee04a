package com.dallevio.ui.callback;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.buscape.MainPack.R;

/**
 * Requests the next page near the end of a LinearLayoutManager list. Reports scroll direction when
 * one scroll step is larger than a dimension resource.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();
    private int scrollThreshold;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; //The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, Context context) {

        this.mLinearLayoutManager = linearLayoutManager;
        scrollThreshold = context.getResources().getDimensionPixelOffset(R.dimen.scroll_threshold);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // Near the end means the items beyond the visible ones are at most visibleThreshold past
        // the first visible position. For example, 40 total, 8 visible and first 28 gives 32 <=
        // 33.
        if (totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold)) {
            // loading starts true, so the first pass only records the count. A load counts as
            // finished once the item count rises above previousTotal.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            } else {
                // End has been reached
                current_page++;

                // Page 1 is the initial load, so the first request is for page 2.
                onLoadMore(current_page);

                loading = true;
            }
        }

        // dy covers a single callback only, so a slow scroll made of many small steps never
        // reports a direction.
        final boolean shouldDetectScrollChanges = Math.abs(dy) > scrollThreshold;
        if (shouldDetectScrollChanges) {
            if (dy > 0) {
                onScrollUp();
            } else {
                onScrollDown();
            }
        }
    }

    /**
     * loading is left as it is. If it is true, the next scroll with any items clears it. If it is
     * false, the next scroll near the end requests page 2.
     */
    public void resetCurrentPage() {
        previousTotal = 0;
        current_page = 1;
    }

    public abstract void onLoadMore(int page);

    public abstract void onScrollUp();

    public abstract void onScrollDown();

}
