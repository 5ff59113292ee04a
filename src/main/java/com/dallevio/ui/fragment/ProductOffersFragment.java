/*
 * Shows a product's offers in a RecyclerView, with endless paging, sorting, shipping estimates and
 * an empty-list header. The SearchResponse arrives in the arguments or in saved state, and the
 * adapter is built from it in onCreateView. A headless ListProductOfferTaskFragment, found by tag,
 * re-runs the search when a sort is picked and reports back through onSuccess and complete.
 * Shipping runs in two steps: calculateShipping stores a request in a field, then
 * calculateShippingRequest sends it on a new thread and passes the result to the adapter. Bus
 * events drive tab tracking and cache reloads, so the fragment is registered from onCreate until
 * onDestroy.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.CacheManager;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.Offer;
import com.dallevio.model.Product;
import com.dallevio.model.Sorts;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.ShippingCalculateRequest;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.activity.ProductDetailsActivity;
import com.dallevio.ui.adapter.ProductOfferAdapter;
import com.dallevio.ui.callback.EndlessRecyclerOnScrollListener;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.dialog.ShippingCalculatorDialog;
import com.dallevio.ui.dialog.ShippingCalculatorDialog.ShippingCalculatorDialogListener;
import com.dallevio.ui.dialog.SortDialog;
import com.dallevio.ui.dialog.SortDialog.SortDialogFragmentListener;
import com.dallevio.ui.fragment.BaseTaskFragment.BaseTransactionListener;
import com.dallevio.ui.fx.DividerItemDecoration;
import com.dallevio.ui.viewholder.ProductHeaderViewHolder;
import com.dallevio.util.BusUtil;
import com.dallevio.util.DeviceUtil;
import com.dallevio.util.EmptyViewUtil;
import com.dallevio.util.ListEndlessRecyclerViewUtil.ListEndlessNextPageListener;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ProductOffersFragment extends BaseFragment implements NetworkAlertHandler,
		ShippingCalculatorDialogListener, SortDialogFragmentListener, BaseTransactionListener, ListEndlessNextPageListener {

	/**
	 * Tag under which the task fragment is added, and found again after recreation.
	 */
	private static String ARGS_RESULT_TASK = "ARGS_RESULT_TASK";
	/**
	 * Saved-state key for mResult; loadArguments reads the argument under the different key
	 * "RESULT".
	 */
	private static String RESULT = "com.buscape.args.RESULT";
	private ViewGroup headerView;
	private LinearLayout containerEmptyList;
	private ViewGroup mListContainer;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;
	private EndlessRecyclerOnScrollListener mRecyclerViewScrollListener;

	private ListProductOfferTaskFragment mTaskFragment;
	private View rootView;
	Product mProduct;
	/**
	 * Starts empty and is replaced only by loadArguments; onSuccess and cacheResultReloaded change
	 * mResult but leave this list as first loaded.
	 */
	private List<Offer> mOffers = new ArrayList<>();
	/**
	 * Kept under "SORT_INDEX" in saved state and passed to the adapter and the empty-list header.
	 */
	private int sortIndexSelected;
	private SearchResponse mResult;
	private List<Sorts> mSorts;

	/**
	 * Handoff between calculateShipping, which writes it, and calculateShippingRequest, which
	 * copies it into a final before starting its thread.
	 */
	ShippingCalculateRequest mShippingCalculateRequest;
	/**
	 * Set in bindValues from the current result; it gates calculateShipping and whether loadList
	 * attaches the adapter.
	 */
	private boolean hasOffers;
	ProductOfferAdapter adapter;

	@Override
	public void nextPageLoaded(SearchResponse result) {
		// Shipping is computed for the offers of the page just loaded, not for the whole list.
		if (result != null) {
			calculateShipping(result.getOffers());
		}
	}

	@Override
	public void onSuccess(Context context, BwsDetailedBase result) {
		// Results that are not a SearchResponse are ignored. The list scrolls to the top so the
		// new order is seen from its first row, and the page counter is reset so endless paging
		// starts over for this sort.
		if (result != null && result instanceof SearchResponse) {
			mRecyclerView.scrollToPosition(0);
			mResult = (SearchResponse) result;
			updateDataSetList(mResult);
			if (mRecyclerViewScrollListener != null) {
				mRecyclerViewScrollListener.resetCurrentPage();
			}
			if (mResult.getOffers() != null) {
				calculateShipping(mResult.getOffers());
			}
		}
	}

	@Override
	public void onError(Context context, BwsDetailedBase result) {

	}

	@Override
	public void complete(Context context, BwsDetailedBase result) {
		// Also reached after onSuccess, which already hides the bar through updateDataSetList.
		removeProgressBar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		loadArguments();

		final FragmentManager fm = getFragmentManager();

		// Cria o TaskFragment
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
			// loadArguments has already run, so the saved result replaces the one from the
			// arguments.
			mResult = (SearchResponse) savedInstanceState.getParcelable(RESULT);
			mTaskFragment = (ListProductOfferTaskFragment) fm.findFragmentByTag(ARGS_RESULT_TASK);
		}

		BusUtil.register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs shipping for the offers loaded from the arguments once the views exist, because the
		// request's results go to the adapter.
		if (mResult != null) {
			calculateShipping(mOffers);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: initViews creates the views and headerView, the sort index is restored
		// before bindValues hands it to a new adapter, and the saved result is loaded into that
		// adapter before loadList.
		int layout = R.layout.fragment_list_recyclerview_loading;

		rootView = inflater.inflate(layout, container, false);
		initViews();

		if (savedInstanceState != null) {
			sortIndexSelected = savedInstanceState.getInt("SORT_INDEX", 0);
		}

		bindValues();

		if (savedInstanceState != null) {
			updateDataSetList((SearchResponse) savedInstanceState.getParcelable(RESULT));
		}

		loadList();
		return rootView;
	}

	@Subscribe
	public void onSelect(ProductDetailsActivity.TabSelectedEvent event) {
		final String tabName = event.getTab().getClassName();
		// Only the selected tab whose class name equals this fragment's canonical name sends the
		// event. Keys are numbered from 1, so two offers give it1, lj1, prc1, tp1, then it2, lj2,
		// prc2, tp2, with ebitN only when that seller has a rating.
		if (tabName.equals(getClass().getCanonicalName())) {
			final Product product = mResult.getProduct();
			final Bundle bundle = new Bundle();
			bundle.putString("elpg", "PU_TAB_PRICE");
			bundle.putLong("elpu", product.getId());
			int i = 1;
			for (Offer offer : mOffers) {
				bundle.putLong("it" + String.valueOf(i), offer.getId());
				if (offer.getSeller().getEbitRating() != null) {
					bundle.putLong("ebit" + String.valueOf(i), offer.getSeller().getEbitRating().getId());
				}
				bundle.putLong("lj" + String.valueOf(i), offer.getSeller().getId());
				bundle.putDouble("prc" + String.valueOf(i), offer.getPrice().getDoubleValue());
				bundle.putLong("tp" + String.valueOf(i), 1);
				i++;
			}
			BpTrackerUtil.with(getActivityContext()).sendEvent(
					"PU_TAB_PRICE", bundle);
		}
	}

	@Override
	public void onDestroy() {
		BusUtil.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both values are read back in onCreate and onCreateView.
		outState.putInt("SORT_INDEX", sortIndexSelected);
		outState.putParcelable(RESULT, mResult);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ToolbarUtil.onMenuItemSelected(item, getActivity());
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Skipped when there are no offers or the response says the calculator is hidden; a null
	 * mResult does not block it. A missing or empty saved postal code also sends nothing. The
	 * request is kept in a field, which calculateShippingRequest reads before its thread starts.
	 */
	private void calculateShipping(List<Offer> paramsOffers) {
		if (!hasOffers || (mResult != null && !mResult.isShowCalculateShipping())) {
			return;
		}

		// The postal code is read back from preferences, so
		// onPositiveClickShippingCalculatorDialog stores the new code before calling this.
		final String postalCode = SharedPreferencesUtil.getString("postalCode");
		if (!TextUtils.isEmpty(postalCode)) {
			ShippingCalculateRequest request = new ShippingCalculateRequest();
			request.setOffers(paramsOffers);
			request.setAmount(1);
			request.setPostalCode(postalCode);

			mShippingCalculateRequest = request;
			calculateShippingRequest();
		}
	}

	private void calculateShippingRequest() {
		setCaller();
		// The flag and the request are copied into finals now, so the callbacks see the values of
		// this call even if the field is replaced before they run.
		final boolean showCalculateShipping = mResult.isShowCalculateShipping();
		final ShippingCalculateRequest shippingRequest = mShippingCalculateRequest;
		// On an error response this null is written over the stored postal code.
		final String currentLocationPostalCode = null;
		getActivity();

		new Thread(new Runnable() {
			public void run() {
				Bws.shippingCalculator(getActivity().getApplicationContext(), shippingRequest, new BwsDefaultListener<CPAResponse>() {
					@Override
					public void success(Context context, CPAResponse result) {
						// Shipping reaches the adapter only when the response carries it; the
						// detail message is logged, or an empty string when there are no details.
						if (result != null && result.getShipping() != null) {
							Log.d("CALCULATE SHIPPING", result.getDetails() != null ? result.getDetails().getMessage() : "");
							adapter.setShipping(result.getShipping());
						}
					}

					@Override
					public void error(Context context, CPAResponse result) {

						try {
							// Nothing happens when the calculator is hidden or the response has no
							// details. Otherwise, while the activity is not finishing, the stored
							// code is cleared, the adapter leaves its recalculating state and the
							// message is shown as a toast.
							if (!showCalculateShipping
									|| result == null || result.getDetails() == null) {
								return;
							}

							if (isNotFinishing()) {
								SharedPreferencesUtil.set("postalCode",
										currentLocationPostalCode);
								adapter.notifyDataSetChanged();
								adapter.setRecalculating(false);

								String message = result.getDetails().getMessage() != null ? result.getDetails().getMessage() : "";
								Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
							}
						} catch (Exception ex) {
							// Any exception in the error path is logged with the request as JSON,
							// the product id and the response details, instead of being thrown.
							Crashlytics.getInstance().core.logException(ex);
							Crashlytics.getInstance().core.log("isnotFinishing " + isNotFinishing());
							Crashlytics.getInstance().core.log(new Gson().toJson(shippingRequest));
							Crashlytics.getInstance().core.log("productId " + (mProduct != null ? mProduct.getId() : " mProduct is null"));
							Crashlytics.getInstance().core.log("result " + result);
							Crashlytics.getInstance().core.log("result.getDetails() " + (result != null ? result.getDetails() : "null"));
							Crashlytics.getInstance().core.log("result.getDetails().getMessage() " + ((result != null && result.getDetails() != null) ? result.getDetails().getMessage() : "null"));
						}
					}
				}, true);
			}
		}).start();
	}

	/**
	 * Carrega os argumentos setados no fragment
	 */
	private void loadArguments() {
		if (getArguments() != null) {
			mResult = (SearchResponse) getArguments().getParcelable("RESULT");

			// Product, offers and sorts are taken only when the argument holds a result; mSorts is
			// what onPositiveClickSortDialog indexes into.
			if (mResult != null) {
				mProduct = mResult.getProduct();
				mOffers = mResult.getOffers();
				mSorts = mResult.getSorts();
			}
		}
	}

	private void updateDataSetList(SearchResponse result) {
		// The adapter gets the whole response and redraws; the progress bar is hidden as well.
		adapter.setResultAndResetData(result);
		adapter.notifyDataSetChanged();
		removeProgressBar();
	}

	/**
	 * Carrega a lista
	 */
	private void loadList() {
		// Without a result the list stays hidden. With offers, the list is shown and the adapter
		// is attached again, which also replaces the scroll listener that bindValues set up.
		if (mResult == null) {
			setListShown(false);
		} else {
			if (hasOffers) {
				setListShownOnBack();
				setAdapter();
			}
		}
	}

	/**
	 * Faz o bind de todos os valores dos componentes
	 */
	private void bindValues() {
		// Skips binding when the fragment is detached. Below, mResult is read directly, so a
		// result must already have come from the arguments or saved state.
		if (getActivity() == null) {
			return;
		}

		this.hasOffers = mResult.getOffers() != null && !mResult.getOffers().isEmpty();

		// The adapter field outlives view recreation, so it is created once with this fragment as
		// both listeners and reused after that.
		if (adapter == null) {
			adapter = new ProductOfferAdapter(mResult, ProductOffersFragment.this, ProductOffersFragment.this, sortIndexSelected, "PU");
			setAdapter();
			if (!hasOffers) {
				setListShownOnBack();
				setHeaderViewEmptyList();
			}
		} else {
			if (!hasOffers) {
				setHeaderViewEmptyList();
			}
			setListShownOnBack();
		}
	}

	/**
	 * getDimension already returns pixels, which are used directly as the bottom padding.
	 * The icon is shown only when the config flag is set and
	 * the screen density is above DENSITY_DEFAULT (160). Passing 0 means no icon.
	 */
	private void setHeaderViewEmptyList() {
		// headerView is inflated anew in each initViews, so each view creation adds a new header
		// to the empty container, aligned to the top.
		containerEmptyList.addView(headerView);
		containerEmptyList.setGravity(Gravity.TOP);
		float dp = getActivity().getResources().getDimension(R.dimen.app_margin_large);
		headerView.setPadding(0, 0, 0, (int) dp);
		ProductHeaderViewHolder productHeaderViewHolder = new ProductHeaderViewHolder(headerView);
		productHeaderViewHolder.bindProductDetailHeader(getActivity(), mResult, this, sortIndexSelected);

		boolean isDefaultEmptyViewIconConfig = getResources().getBoolean(R.bool.cfg_show_empty_view_icon);
		boolean isViewIconSizeOk = DeviceUtil.getDensityScreen() > DisplayMetrics.DENSITY_DEFAULT;
		boolean isEmptyViewIconExhibition = isDefaultEmptyViewIconConfig && isViewIconSizeOk;

		final String message = getString(R.string.msg_pu_sem_ofertas);
		EmptyViewUtil.inflateMessageIcon(getActivity(), rootView, mRecyclerView, message,
				isEmptyViewIconExhibition ? R.drawable.img_no_results_offers : 0);
	}

	/**
	 * Each call replaces the previous scroll listener. The field keeps the current one, which is the
	 * one onSuccess resets.
	 */
	private void setAdapter() {
		mRecyclerView.setAdapter(adapter);
		if (mRecyclerViewScrollListener != null) {
			mRecyclerView.removeOnScrollListener(mRecyclerViewScrollListener);
		}

		// Built on the current layout manager; each onLoadMore asks the adapter for the next page.
		mRecyclerViewScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager, getActivityContext()) {
			@Override
			public void onLoadMore(int current_page) {
				Log.d("RecyclerScrollListener", "carregando novos items " + current_page);
				adapter.requestNextPage();
			}

			@Override
			public void onScrollUp() {
			}

			@Override
			public void onScrollDown() {
			}
		};
		mRecyclerView.addOnScrollListener(mRecyclerViewScrollListener);
	}

	/**
	 * Metodo para trabalhar com listas Msg de lista vazia Msg de erro etc
	 */
	@SuppressWarnings("deprecation")
	public void initViews() {
		ViewGroup mProgressBarContainer = (ViewGroup) rootView.findViewById(R.id.container_progress_bar);
		mListContainer = (ViewGroup) rootView.findViewById(R.id.container_list);
		// Registers the list and progress containers with the base class, which shows and hides
		// them for setListShown and removeProgressBar.
		setListFragmentViews(mListContainer, mProgressBarContainer);

		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

		containerEmptyList = (LinearLayout) rootView.findViewById(android.R.id.empty);

		// Inflated without a parent; it gets its place only when setHeaderViewEmptyList adds it to
		// the empty container.
		headerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.header_product_detail, null);
	}


	public void notifyFavorite() {
		if (headerView != null) {
			// A new holder over the existing header view only refreshes the alert switch for
			// mProduct.
			ProductHeaderViewHolder productHeaderViewHolder = new ProductHeaderViewHolder(headerView);
			productHeaderViewHolder.updateAlertSwitch(getActivityContext(), mProduct);
		}
	}

	@Override
	public void onNegativeButton() {
	}

	@Override
	public void onPositiveButton() {
	}

	@Override
	public void onPositiveClickSortDialog(SortDialog dialog, int index) {
		// The index picks a sort value from mSorts; the task fragment re-runs the search with it,
		// and the result returns through onSuccess.
		this.sortIndexSelected = index;
		mTaskFragment.start(getActivity(), mSorts.get(index).getValue());
		if (adapter != null) {
			adapter.updateSortIndexSelected(sortIndexSelected);
		}
	}

	@Override
	public void onPositiveClickShippingCalculatorDialog(String newPostalCode) {
		// Same numbered offer keys as onSelect, plus the new postal code and the offer count under
		// "elre".
		if (mOffers != null) {
			Bundle bundle = new Bundle();
			bundle.putString("elpg", "PU_CALC_FREIGHT");
			bundle.putString("elzip", newPostalCode);
			bundle.putLong("elpu", mResult.getProduct().getId());
			bundle.putLong("elre", mOffers.size());
			int i = 1;
			for (Offer offer : mOffers) {
				bundle.putLong("it" + String.valueOf(i), offer.getId());
				if (offer.getSeller().getEbitRating() != null) {
					bundle.putLong("ebit" + String.valueOf(i), offer.getSeller().getEbitRating().getId());
				}
				bundle.putLong("lj" + String.valueOf(i), offer.getSeller().getId());
				bundle.putDouble("prc" + String.valueOf(i), offer.getPrice().getDoubleValue());
				bundle.putLong("tp" + String.valueOf(i), 1);
				i++;
			}
			BpTrackerUtil.with(getActivityContext()).sendEvent("PU_CALC_FREIGHT", bundle);
		}

		// The code is stored before calculateShipping reads it back. The adapter shows a
		// recalculating state, which the error path turns off.
		SharedPreferencesUtil.set("postalCode", newPostalCode);
		adapter.setRecalculating(true);
		adapter.notifyDataSetChanged();
		calculateShipping(mResult.getOffers());
	}

	@Override
	public void createShippingDialog(String cep, boolean showCalculateShipping, String shippingFreeMessage) {
		// This fragment is the dialog's listener, so its confirm button leads to
		// onPositiveClickShippingCalculatorDialog.
		ShippingCalculatorDialog
				.newInstance(ProductOffersFragment.this, cep, showCalculateShipping, shippingFreeMessage)
				.show(getActivity().getSupportFragmentManager(), "shipppingDialog");
	}

	@Subscribe
	public void cacheResultReloaded(CacheManager.CacheResultChangedEvent event) {
		// Only mResult and the adapter data change; mOffers, hasOffers and mProduct keep their
		// earlier values.
		mResult = event.getResult();
		adapter.setResultAndResetData(event.getResult());
	}
}
