/*
 * Shows a product's nearby physical stores and its best offers, taken from a search result passed
 * in the fragment arguments under "RESULT". onCreate reads that result, caches the store list,
 * offer list and product name, and registers with the event bus. onCreateView inflates the layout,
 * looks up the containers, places a map fragment, and adds one inflated row per store and per
 * offer. Tab-selection events are reported to a tracker only when they name this class, and
 * onDestroy unregisters from the bus.
 */
package com.dallevio.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.model.Offer;
import com.dallevio.model.Product;
import com.dallevio.model.Seller;
import com.dallevio.model.Store;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.activity.ProductDetailsActivity.TabSelectedEvent;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.ActionUtil;
import com.dallevio.util.BindUtil;
import com.dallevio.util.BusUtil;
import com.dallevio.util.PriceUtil;
import com.dallevio.util.StoreUtil;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.dallevio.util.tracker.GAUtil;
import com.dallevio.util.tracker.MobileAppTrackerUtil;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.otto.Subscribe;

import java.util.List;

public class OfflineStoresFragment extends BaseFragment implements NetworkAlertHandler {
	private LinearLayout mContainerAddressList;

	private LinearLayout mContainerBestOffer;

	private TextView tvMsgNearBy;

	private TextView tvMsgBestOffers;

	/**
	 * Filled once by setData from the parcelled result; they stay null if the result was missing.
	 */
	private List<Store> mNearStores;
	private List<Offer> mBestOffers;
	private String mProductName;
	SearchResponse mSearchResult;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setData, which only copies fields out of this object.
		mSearchResult = getArguments().getParcelable("RESULT");
		setData();
		// Registering here and unregistering in onDestroy keeps the subscription alive while the
		// view is torn down and rebuilt.
		BusUtil.register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_offline_stores, container, false);
		initViews();
		bindValues(inflater);
		return rootView;
	}

	@Override
	public void onDestroy() {
		BusUtil.unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onSelect(TabSelectedEvent event) {
		// The bus delivers every tab selection, so the tab's class name is matched against this
		// class's canonical name to track only this tab.
		if (event.getTab().getClassName().equals(getClass().getCanonicalName())) {

			Product product = mSearchResult.getProduct();

			Bundle parameters = new Bundle();

			// elpg carries the page tag and elpu the product id; the call-button handler reuses
			// elpu and elpg and adds elcl.
			parameters.putString("elpg", "PU_TAB_LOCAL_SHOPS");
			parameters.putLong("elpu", product.getId());

			BpTrackerUtil.with(getActivityContext())
				.sendEvent("PU_TAB_LOCAL_SHOPS", parameters);
		}
	}

	/**
	 * Runs after initViews, since every step writes into views that initViews looked up.
	 */
	private void bindValues(LayoutInflater inflater) {
		loadFragmentMap();
		setAddresses(inflater);
		setBestOffer(inflater);

		String productName = mSearchResult.getProduct().getName();

		// A 100-character name is cut to its first 71 characters plus "...  "; names of 70
		// characters or fewer are kept whole.
		if (!TextUtils.isEmpty(productName) && productName.length() > 70) {
			productName = productName.substring(0, 71) + "...  ";
		}
		// Two or more stores use the plural string with the count prepended, so 3 stores gives "3"
		// followed by the message; 0 or 1 stores use the singular string.
		String messageNearBy = (mNearStores.size() > 1) ?
			mNearStores.size() + getResources().getString(R.string.msg_lojas_proximas_podem_ter_produto, productName) : getResources().getString(R
			.string.msg_loja_proxima_pode_ter_produto, productName);
		// Html.fromHtml renders the strong tags, so the call-to-confirm reminder appears in bold.
		tvMsgNearBy.setText(Html.fromHtml(messageNearBy + " <strong>" + getResources().getString(R.string.ligue_confirme) + "</strong>"));
	}

	private void initViews() {
		mContainerAddressList = (LinearLayout) rootView.findViewById(R.id.container_seller_address_list);
		mContainerBestOffer = (LinearLayout) rootView.findViewById(R.id.container_best_offer);
		tvMsgNearBy = (TextView) rootView.findViewById(R.id.tv_msg_near_by);
		tvMsgBestOffers = (TextView) rootView.findViewById(R.id.tv_msg_best_offers);
	}

	private void loadFragmentMap() {
		// A new map fragment is built on each view creation and replaces whatever is in the
		// R.id.map container.
		SupportMapFragment mMapFragment = SupportMapFragment.newInstance();
		// The hosting activity, not this fragment, receives the map-ready callback, so it must
		// implement OnMapReadyCallback or this cast throws.
		OnMapReadyCallback mapReadyCallback = (OnMapReadyCallback) getActivity();
		mMapFragment.getMapAsync(mapReadyCallback);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.map, mMapFragment);
		// commit is asynchronous, so the map is attached after this method returns.
		transaction.commit();
	}

	/**
	 * mProductName is set only when the result carries a product.
	 */
	private void setData() {
		if (mSearchResult != null) {
			mNearStores = mSearchResult.getNearBy();
			mBestOffers = mSearchResult.getBestOffers();
			if (mSearchResult.getProduct() != null) {
				mProductName = mSearchResult.getProduct().getName();
			}
		}
	}

	/**
	 * Both dialog callbacks are empty, so positive and negative answers on a network alert trigger
	 * nothing here.
	 */
	@Override
	public void onPositiveButton() {
	}

	@Override
	public void onNegativeButton() {
	}

	private void setBestOffer(LayoutInflater inflater) {
		// A null or empty list hides both the heading and its container instead of leaving an
		// empty section.
		if (mBestOffers != null && !mBestOffers.isEmpty()) {
			for (final Offer offer : mBestOffers) {
				View rowOfferOfflineStores = inflater.inflate(R.layout.row_list_offers_offline_stores, null, false);
				TextView tvImgStorePlaceholder = (TextView) rowOfferOfflineStores.findViewById(R.id.tv_img_store_placeholder);
				ImageView imgStore = (ImageView) rowOfferOfflineStores.findViewById(R.id.img_store);
				RatingBar storeRatingBar = (RatingBar) rowOfferOfflineStores.findViewById(R.id.store_rating_bar);
				TextView tvPriceOffer = (TextView) rowOfferOfflineStores.findViewById(R.id.tv_price);
				TextView tvInstallments = (TextView) rowOfferOfflineStores.findViewById(R.id.tv_installments);
				ImageView imgEbitStamp = (ImageView) rowOfferOfflineStores.findViewById(R.id.img_ebit_stamp);
				Button btnBuy = (Button) rowOfferOfflineStores.findViewById(R.id.btn_buy);

				PriceUtil.setPriceOffer(getActivity(), offer, tvPriceOffer, null, tvInstallments);

				StoreUtil.setStoreLogo(getActivity(), imgStore, offer.getSellerThumbnail(), tvImgStorePlaceholder, offer.getSeller().getName());
				StoreUtil.setEbitInfo(getActivity(), offer.getSellerEbitRating(), storeRatingBar, offer.getSellerEbitStamp(), imgEbitStamp,
					BindUtil.SIZE_SMALL);

				// The button only becomes visible when the seller allows buying; otherwise it
				// keeps the visibility set in the row layout.
				if (offer.getSeller().isBtnToBuy()) {
					btnBuy.setVisibility(View.VISIBLE);
					btnBuy.setOnClickListener(new ViewOnClickListener() {
						@Override
						public void onClick() {
							buyProductOnClick(offer);
						}
					});
				}

				// Rows are appended in list order, so the display order follows the response.
				mContainerBestOffer.addView(rowOfferOfflineStores);
			}
		} else {
			tvMsgBestOffers.setVisibility(View.GONE);
			mContainerBestOffer.setVisibility(View.GONE);
		}
	}

	private void setAddresses(LayoutInflater inflater) {

		// The loop index also supplies the row's number label, so the first store is labelled "1".
		for (int i = 0; i < mNearStores.size(); i++) {
			View rowOfflineStores = inflater.inflate(R.layout.row_list_offline_stores, null, false);
			final Store store = mNearStores.get(i);
			final String phone = store.getPhone();
			final Seller seller = store.getSeller();
			if (seller == null) {
				// break ends the whole loop, so no store after the first one without a seller is
				// shown, even if it has a seller.
				break;
			} else {
				final TextView tvAddressId = (TextView) rowOfflineStores.findViewById(R.id.tv_address_id);
				final TextView tvPrice = (TextView) rowOfflineStores.findViewById(R.id.tv_price_offer);
				final TextView tvImgStorePlaceholder = (TextView) rowOfflineStores.findViewById(R.id.tv_img_store_placeholder);
				final ImageView imgStore = (ImageView) rowOfflineStores.findViewById(R.id.img_store);
				final TextView tvStreetName = (TextView) rowOfflineStores.findViewById(R.id.tv_seller_address);
				final Button btnCall = (Button) rowOfflineStores.findViewById(R.id.btn_call);
				final Button btnSeeOnMap = (Button) rowOfflineStores.findViewById(R.id.btn_see_map);
				// The price text is set only when a formatted value exists; otherwise the row
				// keeps its layout default.
				if (store.getPriceOffer() != null && !TextUtils.isEmpty(store.getPriceOffer().getFormattedValue())) {
					tvPrice.setText(store.getPriceOffer().getFormattedValue());
				}

				tvAddressId.setText(Integer.toString(i + 1));
				// The distance is inserted as it comes from the store and shown in bold after the
				// localized label.
				btnSeeOnMap.setText(Html.fromHtml(getActivity().getResources().getString(R.string.distancia) + " <strong>" + store.getDistance()
					+
					"</strong>"));
				tvStreetName.setText(store.getStreetName());
				StoreUtil.setStoreLogo(getActivity(), imgStore, seller.getThumbnail(), tvImgStorePlaceholder, seller.getName());

				// A "-" phone is treated the same as an empty one, and in both cases the call
				// button is hidden.
				if (TextUtils.isEmpty(phone) || phone.equals("-")) {
					btnCall.setVisibility(View.GONE);
				}

				// Built once per row and captured by both click handlers for the analytics event
				// label.
				final String label = mSearchResult.getProduct().getName() + " / " + seller.getName();

				btnSeeOnMap.setOnClickListener(new ViewOnClickListener() {
					@Override
					public void onClick() {
						GAUtil.with(getActivityContext()).setEvent("PU", "Ver Endere\u00e7o",
							label);
						ActionUtil.openMap(getActivity(), store);
					}
				});

				btnCall.setOnClickListener(new ViewOnClickListener() {
					@Override
					public void onClick() {
						GAUtil.with(getActivityContext()).setEvent("PU", "Ligar",
							label);
						// The call is started before the tracker event is sent, so the event still
						// goes out after the dialer opens.
						ActionUtil.makeCall(phone, getActivity());

						Bundle parameters = new Bundle();

						parameters.putLong("elpu", mSearchResult.getProduct().getId());

						parameters.putString("elpg", "CALL_NEARBY_STORE");
						// elcl carries the id of the seller whose store was called.
						parameters.putLong("elcl", seller.getId());


						BpTrackerUtil.with(getActivityContext()).sendEvent("CALL_NEARBY_STORE",
							parameters);
					}
				});

				mContainerAddressList.addView(rowOfflineStores);

			}
		}
	}

	/**
	 * Records the start of a buy flow for the offer, wraps the offer link as the intent's data
	 * URI, and passes the intent to ClickToOpenManager.next with the activity context.
	 */
	final void buyProductOnClick(Offer offer) {
		MobileAppTrackerUtil.eventOCBStart(getActivity(), offer);
		Intent intent = new Intent();
		intent.setData(Uri.parse(offer.getLink()));
		ClickToOpenManager.next(intent, getActivityContext());
	}

}
