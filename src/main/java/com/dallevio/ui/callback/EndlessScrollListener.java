package com.dallevio.ui.callback;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView scroll listener that asks for the next page near the end of the list. When a ListView
 * or a positive threshold is given, it also reports scroll direction.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
	// The minimum amount of items to have below your current scroll position
	// before loading more.
	private int visibleThreshold = 5;
	// The current offset index of data you have loaded
	private int currentPage = 0;
	// The total number of items in the dataset after the last load
	private int previousTotalItemCount = 0;
	// True if we are still waiting for the last set of data to load.
	private boolean loading = true;
	// Sets the starting page index
	private int startingPageIndex = 0;

	private ListView listView;
	private int scrollThreshold;
	private int mLastScrollY;
	private int mPreviousFirstVisibleItem;

	public EndlessScrollListener() {
	}

	public EndlessScrollListener(int visibleThreshold) {
		this.visibleThreshold = visibleThreshold;
	}

	public EndlessScrollListener(int visibleThreshold, int startPage) {
		this.visibleThreshold = visibleThreshold;
		this.startingPageIndex = startPage;
		this.currentPage = startPage;

	}

	public EndlessScrollListener(int visibleThreshold, ListView listView, int scrollThreshold) {
		this.visibleThreshold = visibleThreshold;
		this.listView = listView;
		this.scrollThreshold = scrollThreshold;
	}

	// This happens many times a second during a scroll, so be wary of the code
	// you place here.
	// We are given a few useful parameters to help us work out if we need to
	// load some more data,
	// but first we check if we are waiting for the previous load to finish.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// If the dataset shrank, assume the list is invalidated and reset it
		// back to the starting page
		if (!loading && (totalItemCount < previousTotalItemCount)) {
			this.currentPage = this.startingPageIndex;
			this.previousTotalItemCount = totalItemCount;
			// An empty list waits for data. The next non-empty count ends the wait and advances
			// currentPage from startingPageIndex.
			if (totalItemCount == 0) {
				this.loading = true;
			}
		}

		// If it’s still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// current page number and total item count.
		if (loading && (totalItemCount > previousTotalItemCount)) {
			loading = false;
			this.previousTotalItemCount = totalItemCount;
			currentPage++;
		}

		// If it isn’t currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			// Asks for the page after currentPage. currentPage itself only advances when the item
			// count actually grows.
			onLoadMore(currentPage + 1, totalItemCount);
			loading = true;
		}

		// Direction is checked on every scroll callback, even while a page is loading.
		setFloatingActionButtonOnScroll(firstVisibleItem, totalItemCount);
	}

	private void setFloatingActionButtonOnScroll(int firstVisibleItem, int totalItemCount) {
		// Check list has items
		if (listView != null || scrollThreshold > 0) {
			if (totalItemCount == 0) return;


			// Is the same row?
			if (isSameRow(firstVisibleItem)) {
				int top = getTopItemScrollY();

				// Within one row, direction comes from the first child's top offset. For example,
				// top going from -10 to -60 is a 50 px move and reports onScrollUp if 50 exceeds
				// scrollThreshold.
				boolean onScrolledOverThreshold = Math.abs(mLastScrollY - top) > scrollThreshold;
				if (onScrolledOverThreshold) {
					if (mLastScrollY > top) {
						onScrollUp();
					} else {
						onScrollDown();
					}
				}
				// Updated on every call in the same row, so steps each below scrollThreshold never
				// fire.
				mLastScrollY = top;
			} else {
				// Different row
				if (firstVisibleItem > mPreviousFirstVisibleItem) {
					onScrollUp();

				} else {
					onScrollDown();
				}

				mLastScrollY = getTopItemScrollY();
				mPreviousFirstVisibleItem = firstVisibleItem;
			}
		}
	}

	private boolean isSameRow(int firstVisibleItem) {
		return firstVisibleItem == mPreviousFirstVisibleItem;
	}

	/**
	 * Returns 0 when there is no ListView or no child has been laid out yet.
	 */
	private int getTopItemScrollY() {
		if (listView != null && listView.getChildAt(0) != null) {
			return listView.getChildAt(0).getTop();
		}
		return 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// Defines the process for actually loading more data based on page
	public abstract void onLoadMore(int page, int totalItemsCount);

	public abstract void onScrollUp();

	public abstract void onScrollDown();

}
