/*
 * Shows a search response as a RecyclerView that can switch between a list, a two-column grid and
 * a single-column grid, and reloads it through a headless task fragment. The first SearchResponse
 * comes from the arguments, or from saved state after recreation, and feeds a ProductOfferAdapter
 * that is built once. Each later response from the task arrives in onSuccess, which swaps the
 * adapter data, tells the host activity through OnOfferProductLoaded and copies the searched word
 * into the activity intent. The view mode is read from and written to the "ViewModeType"
 * preference, which keeps the menu item, layout manager and adapter in step. The fragment stays on
 * the event bus from onCreate to onDestroy, so favourite events redraw the rows.
 */
package com.dallevio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.manager.FavoritesManager.FavoriteEvent;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.SearchResponseItem;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.adapter.ProductOfferAdapter;
import com.dallevio.ui.callback.OnBottomListener;
import com.dallevio.ui.callback.RecyclerEndlessScrollListener;
import com.dallevio.ui.fx.DividerItemDecoration;
import com.dallevio.util.BusUtil;
import com.dallevio.util.EmptyViewUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ListProductOfferFragment extends BaseFragment implements BaseTaskFragment.BaseTransactionListener {

    public static final String ARGS_RESULT_TASK = "ARGS_RESULT_TASK";

    /**
     * Headless fragment that runs the searches; it survives recreation under the ARGS_RESULT_TASK
     * tag and reports back to this fragment as its target.
     */
    private ListProductOfferTaskFragment mTaskFragment;

    /**
     * Key for the response in the saved-instance bundle; the arguments bundle is read with the
     * literal "RESULT" key instead.
     */
    private static String RESULT = "com.buscape.args.RESULT";

    private SearchResponse result;

    private List<SearchResponseItem> searchResultItems;

    private OnOfferProductLoaded mCallback;

    private View rootView;

    /**
     * Ordinal into ViewModeEnum (0 list, 1 grid, 2 line), copied from the "ViewModeType"
     * preference.
     */
    private int selectedViewMode;

    private RecyclerView mRecyclerView;

    private RelativeLayout mProgressContainer;

    ProductOfferAdapter mAdapter;

    private RecyclerEndlessScrollListener mRecyclerViewScrollListener;

    private String mScreenName;

    private boolean isProductList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            result = getArguments().getParcelable("RESULT");
            if (result != null) {
                searchResultItems = result.getSearchResultItems();
            }
            mScreenName = getArguments().getString("screen");
        }

        selectedViewMode = SharedPreferencesUtil.getInt("ViewModeType");

        FragmentManager fm = getFragmentManager();

        // On a fresh start, any task fragment still under the tag is removed in the same
        // transaction that adds the new one, so one task fragment holds the tag; on recreation the
        // existing one is reused, so a search in flight still reaches this fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = fm.beginTransaction();
            if (fm.findFragmentByTag(ARGS_RESULT_TASK) != null) {
                ft.remove(fm.findFragmentByTag(ARGS_RESULT_TASK));
            }

            mTaskFragment = new ListProductOfferTaskFragment();
            mTaskFragment.setShowProgress(false);
            mTaskFragment.setTargetFragment(this, 0);

            ft.add(mTaskFragment, ARGS_RESULT_TASK).commit();

        } else {
            result = savedInstanceState.getParcelable(RESULT);
            mTaskFragment = (ListProductOfferTaskFragment) fm.findFragmentByTag(ARGS_RESULT_TASK);
        }

        // Registration lasts until onDestroy and enables the @Subscribe handler at the end of the
        // class.
        BusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        BusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_list_product_offer, container, false);
        // Needs result to be non-null, so the arguments or the saved state must supply a response
        // before the view is built.
        isProductList = FlowActivityDetectorEnum.PU_LIST.getType().equals(result.getType());

        initViews();
        bindValues();

        // After recreation, the adapter kept by this instance is attached and refilled from the
        // saved response, and loadList is skipped.
        if (savedInstanceState != null) {
            mRecyclerView.setAdapter(mAdapter);
            updateDataSetList((SearchResponse) savedInstanceState.getParcelable(RESULT));
        } else {
            loadList();
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RESULT, result);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails when the host activity does not implement OnOfferProductLoaded, and
            // the exception is rethrown with the activity named in the message.
            if (mCallback == null) {
                mCallback = (OnOfferProductLoaded) getActivity();
            }
        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_change_view_mode);
        // The item shows the label and icon of the mode it switches to, based on the stored
        // preference.
        ViewModeEnum.updateMenuItem(item, SharedPreferencesUtil.getInt("ViewModeType"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_change_view_mode) {
            // Cycles to the next mode and stores it; the preference is then read back so
            // selectedViewMode, the layout manager and the adapter all use the new value.
            ViewModeEnum.updateViewMode(getActivityContext(), item, selectedViewMode);
            selectedViewMode = SharedPreferencesUtil.getInt("ViewModeType");
            defineViewMode();
            if (mAdapter != null) {
                mAdapter.updateViewMode(selectedViewMode);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateDataSetList(SearchResponse searchResponse) {
        // The progress indicator is hidden before the adapter replaces its data with the new
        // response.
        removeProgressBar();
        mAdapter.setResultAndResetData(searchResponse);
    }

    /**
     * With no response the list area is hidden; with items the list is shown and the adapter
     * attached; a response whose item list is empty leaves the adapter unattached, while
     * bindValues has already shown the not-found message if the total count is zero.
     */
    private void loadList() {

        if (result == null) {
            setListShown(false);
        } else if (!result.getSearchResultItems().isEmpty()) {
            setListShownOnBack();
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    private void bindValues() {

        if (getActivity() != null) {
            // A total count of zero puts the not-found message over the recycler view.
            if (result.getTotalResults() == 0) {
                setListShownOnBack();
                EmptyViewUtil.inflateMessage(getActivity(), rootView, mRecyclerView, getString(R.string.search_not_found));
            }

            // Built only once per fragment instance, so a recreated view reuses the adapter and
            // its data; each new view gets the endless-scroll listener.
            if (mAdapter == null) {
                // Built only on the first view, so a later view reuses the same adapter, data and
                // scroll listener.
                mAdapter = new ProductOfferAdapter(result, this, mScreenName);

                // When scrolling reaches the bottom, the adapter is asked to load the next page.
                mRecyclerViewScrollListener = new RecyclerEndlessScrollListener(new OnBottomListener() {
                    @Override
                    public void onBottom() {
                        mAdapter.requestNextPage();
                    }
                });
            }
            // Added on every view creation because each inflated layout has a new RecyclerView.
            mRecyclerView.addOnScrollListener(mRecyclerViewScrollListener);
        }
    }

    public void updateResult(Activity mActivity, SearchResponse result) {
        // The response is stored and its searched word copied into the activity intent only while
        // this fragment and the activity are both still running and the activity has an intent.
        if (isNotFinishing() && !mActivity.isFinishing() && mActivity.getIntent() != null) {

            this.result = result;

            mActivity.getIntent().putExtra(".compshop.flowsearch.searchedWord", result.getSearchedWord());
        }
    }

    /**
     * Hands the URL to the task fragment; the response comes back through onSuccess.
     */
    public void listItemsBySorts(String url) {
        mTaskFragment.start(getActivity(), url);
    }

    public void applyFilters(String link) {
        listItemsBySorts(link);
    }

    /**
     * Applies a response that is already loaded, with the same steps as onSuccess but no network
     * call.
     */
    public void applyFilters(SearchResponse sr) {
        mRecyclerView.scrollToPosition(0);
        updateDataSetList(sr);
        mCallback.onOfferProductLoaded(sr);
        updateResult(getActivity(), sr);
    }

    private void initViews() {
        mProgressContainer = (RelativeLayout) rootView.findViewById(R.id.container_progress_bar);
        setListFragmentViews((ViewGroup) rootView.findViewById(R.id.container_list), mProgressContainer);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        defineViewMode();
    }


    private void defineViewMode() {
        boolean isGridMode = ViewModeEnum.getViewModeById(selectedViewMode).equals(ViewModeEnum.VIEW_MODE_GRID);
        boolean isLineMode = ViewModeEnum.getViewModeById(selectedViewMode).equals(ViewModeEnum.VIEW_MODE_LINE);

        // Grid mode and line mode both use a GridLayoutManager, with 2 and 1 columns; list mode
        // uses a LinearLayoutManager with the default item animator.
        if (isGridMode || isLineMode) {
            final int spanCount = isGridMode ? 2 : 1;
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivityContext(), spanCount);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Example: in grid mode the header takes both of the 2 spans and each product
                    // takes 1, so products sit two to a row below the header.
                    int mSpanSize;
                    // The total results header spans the whole row
                    if (mAdapter.getItemViewType(position) == ProductOfferAdapter.ViewHolderTypeEnum.TYPE_HEADER_TOTAL_RESULTS.getType()) {
                        mSpanSize = spanCount;
                    } else {
                        mSpanSize = 1;
                    }

                    return mSpanSize;
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public void onSuccess(Context context, BwsDetailedBase result) {
        if (result != null) {
            // The task reports through the base BwsDetailedBase type; the search started by
            // listItemsBySorts produces a SearchResponse, so the cast is made here.
            SearchResponse searchResponse = (SearchResponse) result;
            updateDataSetList(searchResponse);
            // Jumps back to the top so the new list starts at its first row.
            mRecyclerView.scrollToPosition(0);
            mCallback.onOfferProductLoaded(searchResponse);
            updateResult(getActivity(), searchResponse);
        }
    }

    @Override
    public void onError(Context context, BwsDetailedBase result) {

    }

    @Override
    public void complete(Context context, BwsDetailedBase result) {
        removeProgressBar();
    }


    /**
     * Implemented by the host activity; onOfferProductLoaded is called after each new response is
     * shown.
     */
    public interface OnOfferProductLoaded {
        void onOfferProductLoaded(SearchResponse seachResponse);

        void openDrawerFilters();
    }

    /**
     * Ordinal order sets the cycle list, then grid, then line, then list again; each constant
     * holds the icon and label of the mode that follows it, and the menu item shows those.
     */
    public enum ViewModeEnum {
        VIEW_MODE_LIST(R.drawable.ab_ic_mode_grid, "Ver modo de visualização grade"),
        VIEW_MODE_GRID(R.drawable.ab_ic_mode_line, "Ver modo de visualização linha"),
        VIEW_MODE_LINE(R.drawable.ab_ic_mode_list, "Ver modo de visualização lista");

        private int icNextModeId;
        private String label;

        ViewModeEnum(int icNextModeId, String label) {
            this.icNextModeId = icNextModeId;
            this.label = label;
        }

        public final int getIcNextModeId() {
            return icNextModeId;
        }

        public final String getLabel() {
            return label;
        }

        /**
         * Throws ArrayIndexOutOfBoundsException for an id outside 0 to 2.
         */
        public static ViewModeEnum getViewModeById(int id) {
            return ViewModeEnum.values()[id];
        }

        public static void updateViewMode(Context context, MenuItem item, int actualViewMode) {
            // Example: from line mode (2), (2 + 1) % 3 gives 0, which is list mode.
            final int newViewMode = (actualViewMode + 1) % ViewModeEnum.values().length;
            SharedPreferencesUtil.set("ViewModeType", newViewMode);
            updateMenuItem(item, newViewMode);
        }

        public static void updateMenuItem(MenuItem item, int totalViewMode) {
            // Despite its name, the parameter is a mode id used as an index into values().
            ViewModeEnum viewModeEnum = ViewModeEnum.values()[totalViewMode];
            item.setTitle(viewModeEnum.getLabel());
            item.setIcon(viewModeEnum.getIcNextModeId());
        }
    }

    @Subscribe
    public void onFavoriteEvent(FavoriteEvent favoriteEvent) {
        // Rebinds every row after a favourite change is posted on the bus.
        mAdapter.notifyDataSetChanged();
    }

}
