/*
 * Shows the orders from ListOrdersLoader in a RecyclerView. onCreateView builds the views and an
 * adapter around mOrdersList, the list that every later update changes in place. onLoadFinished
 * hands each result to updateDataSetList, which either copies the orders into mOrdersList and
 * refreshes the adapter or shows an empty view with a button to the offers screen.
 * onPositiveButton retries by showing progress and forcing the loader to fetch again.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.loader.ListOrdersLoader;
import com.dallevio.model.cpa.ListOrdersResponse;
import com.dallevio.model.cpa.OrderDetail;
import com.dallevio.ui.adapter.ListOrdersAdapter;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.EmptyViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ListOrdersFragment extends BaseFragment
		implements LoaderManager.LoaderCallbacks<ListOrdersResponse>, NetworkAlertHandler {

	private static final int LOADER_ID = 0;

	/** The listener. */
	MainActivityManagerInterface mCallback;

	private RecyclerView mRecyclerView;

	private LinearLayoutManager mLayoutManager;

	private ListOrdersAdapter mAdapter;

	private RelativeLayout mProgressContainer;

	/**
	 * The adapter holds this same instance; it is only changed with clear and addAll, never
	 * reassigned, so the adapter sees each new result after updateList.
	 */
	private List<OrderDetail> mOrdersList = new ArrayList<>();

	private Loader<ListOrdersResponse> mLoader;

	/**
	 * Bundle key under which the current orders are saved in onSaveInstanceState.
	 */
	private String SAVED_INSTANCE_STATE_VALUE = "compras";
	
	protected View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(
				R.layout.fragment_list_recyclerview_loading_card, container, false);

		initViews();

		mAdapter = new ListOrdersAdapter(getActivity(), getActivityContext(),
				mOrdersList);

		mRecyclerView.setAdapter(mAdapter);

		// On a fresh creation restartLoader drops any earlier result and fetches again; when state
		// is restored, initLoader reuses the existing loader and its last result.
		if (savedInstanceState == null) {
			mLoader = getLoaderManager().restartLoader(LOADER_ID, null, this);
		} else {
			mLoader = getLoaderManager().initLoader(LOADER_ID, null, this);
		}

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast holds because mOrdersList is created as an ArrayList and never replaced.
		outState.putParcelableArrayList(SAVED_INSTANCE_STATE_VALUE,
				(ArrayList<OrderDetail>) mOrdersList);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mCallback.onUpdateActivityUI(DrawerMenuHomeEnum.MINHAS_COMPRAS);
	}

	@Override
	public void onPositiveButton() {
		retryRequest();
	}

	@Override
	public void onNegativeButton() {
		// NOOP
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			mCallback = (MainActivityManagerInterface) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnAddressManager");
		}
	}

	private void updateDataSetList(List<OrderDetail> orderItems) {

		// A null list and an empty list both lead to the empty view.
		if (orderItems != null && !orderItems.isEmpty()) {

			removeProgressBar();
			
			mRecyclerView.setVisibility(View.VISIBLE);
			// Hides an empty view that an earlier empty result may have shown.
			rootView.findViewById(android.R.id.empty).setVisibility(
					View.GONE);

			mOrdersList.clear();
			mOrdersList.addAll(orderItems);
			loadList();

		} else {
			// The empty view's button asks the host to open the INICIO section.
			EmptyViewUtil.inflateCompleteEmptyView(getActivity(), rootView,
					getString(R.string.msg_sem_compras),
					R.drawable.img_no_results_orders, mRecyclerView,
					getString(R.string.veja_nossas_ofertas), true,
					new ViewOnClickListener() {
						@Override
						public void onClick() {
							mCallback
									.onClickButtonViewOffers(DrawerMenuHomeEnum.INICIO);
						}
					});
			setListShownOnBack();
		}

	}

	private void loadList() {
		if (mOrdersList != null && !mOrdersList.isEmpty()) {
			setListShownOnBack();
			// updateList is called after mOrdersList has been refilled, so the adapter redraws
			// from the new contents.
			mAdapter.updateList();
		} else {
			setListShown(false);
		}
	}

	private void initViews() {

		mProgressContainer = (RelativeLayout) rootView
				.findViewById(R.id.container_progress_bar);
		ViewGroup mListContainer = (ViewGroup) rootView
				.findViewById(R.id.container_list);

		setListFragmentViews(mListContainer, mProgressContainer);

		mRecyclerView = (RecyclerView) rootView
				.findViewById(R.id.recycler_view);

		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);

	}
	
	private void retryRequest() {
		// Progress is shown first; onLoadFinished removes it when the new result arrives.
		setListShown(false);

		// Creates the loader only if none exists yet, then onContentChanged forces a fresh fetch.
		if (mLoader == null) {
			mLoader = getLoaderManager().initLoader(LOADER_ID, null, this);
		}

		mLoader.onContentChanged();
	}
	
	@Override
	public Loader<ListOrdersResponse> onCreateLoader(int id,
			Bundle args) {
		return new ListOrdersLoader(getActivityContext());
	}

	@Override
	public void onLoadFinished(Loader<ListOrdersResponse> loader,
			ListOrdersResponse ordersResponse) {
		
		removeProgressBar();

		// A null response only removes the progress bar and keeps the previous orders on screen.
		if (ordersResponse != null) {
			updateDataSetList(ordersResponse.getUserOrders());
		} 

	}

	@Override
	public void onLoaderReset(Loader<ListOrdersResponse> loader) {
		removeProgressBar();
	}

}
