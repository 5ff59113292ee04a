/*
 * Shows one offer and drives the first checkout requests from it. Bound views are filled from
 * mOffer, mSeller and any saved CPA response. User actions on variation, quantity, shipping zip
 * code, buy and e-mail all build a CartRequest from mOfferRequest and send it through the retained
 * CPATaskFragment. Results come back through onSuccess, onError and complete, which refresh the
 * screen or advance the checkout flow. mActionRetryEnum remembers the last action so that an error
 * dialog or a retry event can run it again. Several package-level fields are shared with the
 * listener classes in this package, which read and write them directly.
 */
package com.dallevio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.dallevio.constant.Const;
import com.dallevio.manager.FavoritesManager;
import com.dallevio.manager.OCBDialogErrorManager;
import com.dallevio.model.BwsDetailedBase;
import com.dallevio.model.EbitRating;
import com.dallevio.model.Image;
import com.dallevio.model.Offer;
import com.dallevio.model.Seller;
import com.dallevio.model.SpecDetails;
import com.dallevio.model.SpecItem;
import com.dallevio.model.UpdateApplication;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.cpa.CPAStep;
import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.cpa.OfferDetails;
import com.dallevio.model.cpa.ShippingItem;
import com.dallevio.model.cpa.Variation;
import com.dallevio.model.request.SendEmailRequest;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.dialog.SendOfferByEmailDialog;
import com.dallevio.ui.fragment.BaseTaskFragment;
import com.dallevio.ui.fragment.CPATaskFragment;
import com.dallevio.ui.fragment.CartFragment$RetryRequestOcbEvent;
import com.dallevio.ui.validator.AddressValidator;
import com.dallevio.ui.widget.ExpandableLayout;
import com.dallevio.util.BindUtil;
import com.dallevio.util.ConnectivityUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.PriceUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.ShippingUtil;
import com.dallevio.util.StoreUtil;
import com.dallevio.util.ToolbarUtil;
import com.dallevio.util.ViewUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;
import com.dallevio.util.tracker.MobileAppTrackerUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OfferActivity extends OfferCommonActivity
        implements NetworkAlertHandler, SendOfferByEmailDialog.SendOfferByEmailDialogListener,
        BaseTaskFragment.BaseTransactionListener {
	
	/**
	 * Bundle key for the variation position, written in onSaveInstanceState and read in onCreate.
	 */
	private static final String INDEX_VARIATION_SELECTED = "INDEX_VARIATION_SELECTED";
	/**
	 * Bundle key for the chosen quantity value, which is stored in mQuantitySelectedIndex.
	 */
	private static final String INDEX_QUANTITY_SELECTED = "INDEX_QUANTITY_SELECTED";

    @BindView(R.id.scrollview)
    ScrollView mScrollView;

	@BindView(R.id.layout_root)
	ViewGroup mRootLayout;

    @BindView(R.id.container_image_pu)
    View galleryContainerClickable;
	
	@BindView(R.id.tv_price)
	TextView price;

	@BindView(R.id.tv_installments)
	TextView tvInstallments;

	@BindView(R.id.tv_price_cash)
	TextView tvPriceCash;

	@BindView(R.id.tv_product_name)
	TextView tvProductName;

	@BindView(R.id.tv_gallery_zoom)
	TextView tvGalleryZoom;
	
	@BindView(R.id.tv_label_variations)
	TextView tvLabelVariations;

	@BindView(R.id.tv_quantity)
	TextView tvQuantity;

	@BindView(R.id.tv_img_store_placeholder)
	TextView tvStoreName;

	@BindView(R.id.seller_rating_total)
	TextView sellerRatingTotal;

	@BindView(R.id.tv_header_shipping)
	TextView tvHeaderShipping;

	@BindView(R.id.tv_label_contact)
	TextView tvLabelSellerContact;

	@BindView(R.id.tv_html_free_text)
	TextView tvHtmlFreeText;

	@BindView(R.id.container_variations)
	ViewGroup containerVariations;

	@BindView(R.id.content_shipping)
	ViewGroup contentShipping;

	@BindView(R.id.content_shipping_options)
	ViewGroup contentShippingOptions;

	@BindView(R.id.content_offer_details)
	ViewGroup contentOfferDetails;

    @BindView(R.id.expandable_view_group)
    LinearLayout expandableViewGroup;

	@BindView(R.id.container_seller_contacts)
	LinearLayout containerSellerContacts;

	@BindView(R.id.img_product)
	ImageView imgProduct;

	@BindView(R.id.img_store)
	ImageView imgLogoStore;

	@BindView(R.id.img_ebit_stamp)
	ImageView imgEbitStamp;

	@BindView(R.id.sp_variations)
	Spinner spVariations;

	@BindView(R.id.sp_quantity)
	Spinner spQuantity;

	@BindView(R.id.divider_variation)
	View dividerVariation;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.store_rating_bar)
	RatingBar sellerRatingBar;

	@BindView(R.id.et_zip_code_shipping)
	EditText etZipCode;

	@BindView(R.id.expandable_layout_seller_info)
	ExpandableLayout expandableLayoutSellerInfo;

	@BindView(R.id.expandable_layout_offer_details)
	ExpandableLayout expandableLayoutOfferDetails;

	@BindView(R.id.til_zip_code_shipping)
	TextInputLayout tilZipCodeShipping;

	@BindView(R.id.view_stub_seller_info)
	ViewStub viewStubSellerInfo;

	@BindView(R.id.rg_shipping)
	RadioGroup rgShippingOptions;

    /**
     * Replayed by onPositiveButton and retryRequestOcb. Each request path sets it to its own
     * constant before or after sending.
     */
    private OfferActionRetryEnum mActionRetryEnum = OfferActionRetryEnum.DEFAULT;

	/**
	 * Guards attachKeyboardListeners so the global layout listener is registered only once.
	 */
	private boolean keyboardListenersAttached = false;

	/**
	 * False until the first onVariationItemClick, so the selection that the spinner reports when
	 * it is first set up does not send a variation request.
	 */
	private boolean allowNewRequest;

	/**
	 * Reused for every request. updateOfferRequest overwrites its seller, id, quantity and sku
	 * each time before it is sent.
	 */
	private Offer mOfferRequest = new Offer();
	/**
	 * Backing list of quantityAdapter, refilled in place so the adapter keeps pointing at the same
	 * list.
	 */
	private List<Integer> quantityLabels = new ArrayList<>();
	private ArrayAdapter<String> variationsAdapter;
    private ArrayAdapter<Integer> quantityAdapter;

    /** CPA response */
	CPAResponse mCpaResponse;
	/**
	 * Id of the chosen shipping option. It is set by ShippingOptionCheckedListener and startCart,
	 * and sent with cart requests.
	 */
	String mSelectedShipping;
	/**
	 * Backing list of variationsAdapter, cleared and refilled on each bind.
	 */
	private ArrayList<String> variationsLabels = new ArrayList<>();

    private List<Variation> mVariations = new ArrayList<>();
	private int mVariationSelectedIndex;
	/**
	 * Despite its name, this holds the chosen quantity (1 to stock), because
	 * QuantitySelectedListener stores the item value and not its position. The value 0 means none
	 * has been chosen.
	 */
	int mQuantitySelectedIndex;
	private CPATaskFragment mTaskFragment;
	/** Width of the quantity spinner from the layout, restored when the spinner is shown again. */
	private int mQuantitySpinnerWidth;

	/**
	 * Shows or hides btnBuy from layout heights. It is registered on the root layout by
	 * attachKeyboardListeners.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new OfferKeyboardLayoutListener(this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {

        // etZipCode and spQuantity are used right after this call, so they must already be bound
        // when it returns.
        super.onCreate(savedInstanceState);

		etZipCode.addTextChangedListener(MaskUtil.insert(getString(R.string.mask_zipcode), etZipCode));

		// The width is read before anything can shrink the spinner to 3 px, so
		// onVariationItemClick can restore the real width later.
		mQuantitySpinnerWidth = spQuantity.getLayoutParams().width;

		attachKeyboardListeners();

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is found by tag, so a fragment that is already attached is reused and not
        // added a second time.
        mTaskFragment = (CPATaskFragment) fm.findFragmentByTag("task_fragment");

        // If the CPA fragment is non-null, then it is currently being
        // retained across a configuration change.
        if (mTaskFragment == null) {
            mTaskFragment = CPATaskFragment.newInstance();
            fm.beginTransaction().add(mTaskFragment, "task_fragment").commit();
        }

        // These are restored before bindValues runs. From here on they
        // are read by listeners and by later requests.
        if (savedInstanceState != null) {
            mVariationSelectedIndex = savedInstanceState.getInt(INDEX_VARIATION_SELECTED, 0);
            mQuantitySelectedIndex = savedInstanceState.getInt(INDEX_QUANTITY_SELECTED, 0);
            mCpaResponse = savedInstanceState.getParcelable(CPAResponse.class.getSimpleName());
        }

		bindValues();

		// When the offer already carries shipping, the zip code counts as given even if the field
		// is empty.
		boolean shippingAvailable = (this.mOffer.getShipping() != null);

		boolean zipCodeInformed = !TextUtils.isEmpty(etZipCode.getText()) || shippingAvailable;

		/* Send GA event tracking */
		GAUtil.with(this)
                .setEvent(
                        GAUtil.GA_EVENT_CATEGORY_OFFER,
                        zipCodeInformed ? "Simular Frete Com CEP" : "Simular Frete Sem CEP",
                        shippingAvailable ? "Calculado" : "Não Calculado"
                );

    }

	@Override
	protected void onStart(){
		super.onStart();
		GAUtil.with(this).setScreenName("Oferta");
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(INDEX_VARIATION_SELECTED, mVariationSelectedIndex);
        outState.putInt(INDEX_QUANTITY_SELECTED, mQuantitySelectedIndex);
        outState.putParcelable(CPAResponse.class.getSimpleName(), mCpaResponse);
    }
	
	@Override
    public boolean onOptionsItemSelected(final MenuItem item) {

		ToolbarUtil.onMenuItemSelected(item, this);

		if (item.getItemId() == R.id.action_buy) buyProductClick();
        return super.onOptionsItemSelected(item);
    }

	@Override
    public void onBackPressed() {
        super.onBackPressed();
		/* Send GA event tracking */
		GAUtil.with(this).setEvent(GAUtil.GA_EVENT_CATEGORY_OFFER, "Voltar", mOffer);
		KeyboardUtil.close(this, mRootLayout);
    }

	/*
	 * Load data in widgets
	 */
	private void bindValues() {

		// Both must be present. Without them, no widget is filled.
		if (mSearchResult == null || mOffer == null)
			return;

		BindUtil.setImage(imgProduct, mOffer.getThumbnail(), this, progressBar,
				R.drawable.img_placeholder_product_list, mOffer.getName());

		tvProductName.setText(mOffer.getName());

		// Writes the price and installments. The second view argument is passed as null.
		PriceUtil.setPriceOffer(this, mOffer, price, null, tvInstallments);

		// When there is a cash price, it is shown after the no_boleto label in the accent color,
		// and the buy button is relabelled for card payment.
		if (mOffer.getPriceCash() != null){
			tvPriceCash.setVisibility(View.VISIBLE);
			tvPriceCash.setText(Html.fromHtml(getString(R.string.no_boleto)
					+ "<font color="+ ContextCompat.getColor(this, R.color.accent) + "> " + mOffer.getPriceCash().getFormattedValue() + "</font>"));	

			btnBuy.setText(getString(R.string.comprar_com_cartao));
		}
		
		setImageGallery();

        setVariationsAndQuantity();

		setExpandableLayouts();
    }

	/*
	* Expandable layouts
	*/
	private void setExpandableLayouts() {

		// Seller info
		if (this.mSeller != null){
			findViewById(R.id.divider_seller_info).setVisibility(View.VISIBLE);
			setSellerInfo();
		}

		// Main offer
		OfferDetails details = this.mOffer.getDetails();
		if (details != null) {
			expandableLayoutOfferDetails.setVisibility(View.VISIBLE);
			findViewById(R.id.divider_shipping).setVisibility(View.VISIBLE);
			setOfferDetails(details);
		}

		// Shipping
		ShippingUtil.loadShippingOptions(this,
                (mCpaResponse != null && mCpaResponse.getShippingStep() != null ?
                        mCpaResponse.getShippingStep().getShipping()
                        : mOffer.getShipping()),
                contentShippingOptions,
                tvHeaderShipping,
                etZipCode,
                rgShippingOptions);
		// Any change of radio button updates mSelectedShipping and the shipping header.
		rgShippingOptions.setOnCheckedChangeListener(new ShippingOptionCheckedListener(this));

		// Expand/collapse listeners
		configureExpandableLayouts(expandableViewGroup);

	}

    /**
     * Method is specialized on response from Variations.
     * Calling it will load the options available on the variations spinner.
     */
    private void setVariationsAndQuantity() {

        // A null list leaves the variation widgets unchanged. An empty or one-item list hides the
        // selector.
        mVariations = mOffer.getVariations();

        if (mVariations != null) {

            //Layout to identify if the product has a variation
            if (mVariations.size() <= 1) {
                // The container keeps a 3 px height instead of being removed, so the layout keeps
                // its place.
                containerVariations.setVisibility(View.INVISIBLE);
                containerVariations.getLayoutParams().height = 3;
                containerVariations.requestLayout();
                dividerVariation.setVisibility(View.GONE);
            }

            if (!variationsLabels.isEmpty())
                variationsLabels.clear();

            // If several variations are flagged as selected, the last one wins. If none is
            // flagged, the previous index (0 or the restored one) stays.
            for (int i = 0; i < mVariations.size(); i++) {

                Variation v = mVariations.get(i);
                variationsLabels.add(v.getLabel());
                if (v.isSelected())
                    mVariationSelectedIndex = i;
            }

            tvLabelVariations.setText(mOffer.getVariationsTitle());

            // The adapter is created on the first bind only. Later binds have refilled
            // variationsLabels in place, so notifying the adapter is enough.
            if (variationsAdapter == null) {

                variationsAdapter = new ArrayAdapter<>(this, R.layout.template_spinner_row, variationsLabels);
                variationsAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spVariations.setAdapter(variationsAdapter);
                // On the first bind, this selection is what the spinner later reports to
                // onVariationItemClick. That first call is not sent as a request, because
                // allowNewRequest is still false.
                spVariations.setSelection(mVariationSelectedIndex);
            } else
                variationsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * This method refresh the quantity list based on the current selected variation
     */
    private void loadQuantity() {

        if (!quantityLabels.isEmpty()) {
            quantityLabels.clear();
        }

        for (int i = 0; i < getSelectedVariation().getStock(); i++) {
            quantityLabels.add(i + 1);
        }

        if (quantityAdapter == null) {
            quantityAdapter = new ArrayAdapter<>(this, R.layout.template_spinner_row, quantityLabels);
            quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spQuantity.setAdapter(quantityAdapter);
            // mQuantitySelectedIndex holds a quantity, so it is converted to a position. A saved
            // quantity of 3 selects position 2, and a quantity of 0 gives position 0.
            spQuantity.setSelection(Math.max(mQuantitySelectedIndex - 1, 0), false); //Set the selection without triggering the listener
            // The listener is attached only after the initial selection, so setting the restored
            // quantity does not start a shipping calculation.
            spQuantity.setOnItemSelectedListener(new QuantitySelectedListener(this));
        } else {
            quantityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Get the selected Variation or the default one
     * @return The selected Variation
     */
    private Variation getSelectedVariation() {
        // Throws IndexOutOfBoundsException if mVariations is empty or the index is out of range.
        // Callers check for an empty list first or rely on the spinner's positions.
        return mVariations.get(mVariationSelectedIndex);
    }

	/*
	 * Method to set profile info in layout components
	 */
	private void setSellerInfo() {

		EbitRating ebit = mSeller.getEbitRating();

		// The compact header is used only when the seller has neither contact info nor an Ebit
		// summary.
		if (mSeller.getContactInfo() == null && ebit.getSummary() == null) {
			// A ViewStub can inflate only once, so later binds keep the header inflated the first
			// time.
			if (viewStubSellerInfo.getParent() != null) {
			viewStubSellerInfo.setLayoutResource(R.layout.view_stub_offer_header_seller_info);
			View inflated = viewStubSellerInfo.inflate();

			// Without a seller thumbnail, the header gets the default padding, half of it above
			// and below.
			if (TextUtils.isEmpty(this.mOffer.getSellerThumbnail())) {
				ViewGroup master = (ViewGroup) inflated.findViewById(R.id.header_seller_info);
				int paddingTopBottom = (int) (getResources()
						.getDimension(R.dimen.margin_default_mtl_half));
				int paddingLeftRight = (int) (getResources()
						.getDimension(R.dimen.margin_default_mtl));
				master.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
			}

			// The header fields are pointed at the views inside the inflated stub, so the header
			// calls at the end of this method fill the compact header.
			imgLogoStore = (ImageView) inflated.findViewById(R.id.img_store);
			tvStoreName = (TextView) inflated.findViewById(R.id.tv_img_store_placeholder);
			imgEbitStamp = (ImageView) inflated.findViewById(R.id.img_ebit_stamp);
			sellerRatingBar = (RatingBar) inflated.findViewById(R.id.store_rating_bar);
			// The compact header cannot be expanded, so its toggle icon is hidden but still takes
			// its space.
			inflated.findViewById(R.id.ico_handle).setVisibility(View.INVISIBLE);
			}

		} else {
			expandableLayoutSellerInfo.setVisibility(View.VISIBLE);

			// Contacts
			if (mSeller.getContactInfo() != null) {
				tvLabelSellerContact.setText(getResources().getString(R.string.contato, mSeller.getName()));
                StoreUtil.setClickableInfos(this, containerSellerContacts, mSeller.getContactInfo(), mOffer, GAUtil.GA_EVENT_CATEGORY_OFFER);
			} else {
				tvLabelSellerContact.setVisibility(View.GONE);
				containerSellerContacts.setVisibility(View.GONE);
			}

			// Summary
			LinearLayout summaryLayout = (LinearLayout) expandableLayoutSellerInfo
					.findViewById(R.id.container_seller_summary);
			StoreUtil.setSummary(this, ebit, summaryLayout);
		}

		// Info Header
		StoreUtil.setStoreLogo(this, imgLogoStore, mOffer.getSellerThumbnail(), tvStoreName, mSeller.getName());
		StoreUtil.setEbitInfo(this, mOffer.getSellerEbitRating(), sellerRatingBar, mOffer.getSellerEbitStamp(), imgEbitStamp);
		StoreUtil.setTotalRatings(this, ebit, sellerRatingTotal);
	}

	/*
	 * Method to set offer details info in layout components
	 */
	private void setOfferDetails(OfferDetails details) {

		// On a rebind, the spec tables added earlier are removed so they are not duplicated. Child
		// views that are not ViewGroups, such as the free-text view, stay.
		if (contentOfferDetails.getChildCount() > 1) {
			// Iterate backwards so that removing a child does not skip the next one
			for (int i = contentOfferDetails.getChildCount() - 1; i >= 0; i--) {
				View view = contentOfferDetails.getChildAt(i);
				if (view instanceof ViewGroup) {
					contentOfferDetails.removeView(view);
				}
			}
		}

		// FreeText
		if (!TextUtils.isEmpty(details.getFreeText()))
			tvHtmlFreeText.setText(Html.fromHtml(details.getFreeText()));

		// Specs
		if (details.getSpecs() != null) {
			for (SpecDetails spec : details.getSpecs()) {

				LinearLayout tableContent = (LinearLayout) getLayoutInflater().inflate(
								R.layout.template_offer_specs, contentOfferDetails, false);
				TextView tvTitle = (TextView) tableContent
						.findViewById(R.id.tv_title_table_specs);
				TableLayout table = (TableLayout) tableContent.findViewById(R.id.table_specs);

				tvTitle.setText(spec.getLabel());

				if (spec.getItens() != null) {

					for (int j = 0; j < spec.getItens().size(); j++) {
						SpecItem item = spec.getItens().get(j);

						// A dotted divider comes before each row, so a group with n items adds 2n
						// children to the table.
						View dotted = getLayoutInflater().inflate(
								R.layout.divider_dotted, table, false);

						table.addView(dotted);

						TableRow tableRow = (TableRow) getLayoutInflater().inflate(
								R.layout.table_row_offer_specs, table, false);

						// Rows 0, 2, 4 and so on get the background color, which gives alternating
						// shading.
						if (j % 2 == 0) {
							tableRow.setBackgroundResource(R.color.background);
						}

						TextView tvLabelColumn = (TextView) tableRow
								.findViewById(R.id.tv_column_label);
						TextView tvValueColumn = (TextView) tableRow
								.findViewById(R.id.tv_column_value);

						tvLabelColumn.setText(item.getLabel());
						tvValueColumn.setText(item.getValuesAsString());

						table.addView(tableRow);
					}
				}
				contentOfferDetails.addView(tableContent);
			}
		}
	}

	/**
	 * Overload that takes the clicked view, so the buy action can also serve as a click handler.
	 */
	public void buyProductClick(View v){
		buyProductClick();
	}

	public void buyProductClick() {
		// The value 3 is passed to SharedPreferencesUtil as given.
		SharedPreferencesUtil.setCustomDimensionFeatures(3);

		/* Send GA event tracking */
		GAUtil.with(this).setEvent(GAUtil.GA_EVENT_CATEGORY_OFFER, "Comprar",mOffer);

		FacebookEventsUtil.logInitCheckout(this, mOffer);
		MobileAppTrackerUtil.eventOCBStart(this, mOffer);

		startCart();
	}

	/**
	 * Sends the offer to the cart. It is also replayed by the DEFAULT retry constant.
	 */
	final void startCart() {

		// The checked radio id is used as an index into the shipping list, so option ids must
		// match list positions. If there are no options, the previous mSelectedShipping is kept.
		if (rgShippingOptions != null && rgShippingOptions.getChildCount() > 0) {

			ShippingItem shippingItem = null;

			if (mCpaResponse != null && mCpaResponse.getShippingStep() != null
					&& mCpaResponse.getShippingStep().getShipping() != null)
				shippingItem = mCpaResponse.getShippingStep().getShipping()
						.get(rgShippingOptions.getCheckedRadioButtonId());
			else if (mOffer.getShipping() != null) {
				shippingItem = mOffer.getShipping().get(rgShippingOptions.getCheckedRadioButtonId());
			}

			if (shippingItem != null)
				mSelectedShipping = shippingItem.getId();
		}

		mActionRetryEnum = OfferActionRetryEnum.DEFAULT;

		// A cart id is sent only when a cart with a non-empty id exists. Otherwise null asks for a
		// new cart.
		String idCart = (mCart != null
                && !TextUtils.isEmpty(mCart.getId())) ? mCart.getId() : null;

		// Refreshes seller, id, quantity and sku, and clears newSku before the request is built.
		updateOfferRequest();

        // Copies the offer's checkout link into the request only when the link is non-empty. An
        // earlier value stays otherwise.
        if(mOffer != null && !TextUtils.isEmpty(mOffer.getLinkOcbCheckout())){
           mOfferRequest.setLinkOcbCheckout(mOffer.getLinkOcbCheckout());
        }

		CartRequest request = new CartRequest(idCart, mOfferRequest, getShippingZipCode(), mSelectedShipping);
		mTaskFragment.executeCart(request);
	}

	/**
	 * Re-requests the cart with the newly selected variation, tagged with the variation request id
	 * so that onSuccess rebinds the screen.
	 */
	final void changeVariation() {
		mActionRetryEnum = OfferActionRetryEnum.VARIATION;

		// This must run before setNewSku(true), because updateOfferRequest clears newSku.
		updateOfferRequest();

		String idCart = (mCart != null
                && !TextUtils.isEmpty(mCart.getId()))
                ? mCart.getId() : null;

		mOfferRequest.setNewSku(true);

		CartRequest request = new CartRequest(idCart, mOfferRequest, getShippingZipCode());
		mTaskFragment.updateCart(request, Const.CPA_CART_VARIATION_REQUEST_ID);
	}

	/**
	 * Method to set image gallery in layout components
	 */
    private void setImageGallery() {
		// The gallery entry is shown only on a fast connection and when there is more than one
		// image. In every other case it is hidden but keeps its space.
		List<Image> images = mOffer.getImages();

		if(!ConnectivityUtil.isConnectedFast(this)){
			tvGalleryZoom.setVisibility(View.INVISIBLE);
            galleryContainerClickable.setVisibility(View.INVISIBLE);
		}else {
			if (images != null && images.size() > 1) {
				tvGalleryZoom.setVisibility(View.VISIBLE);
                galleryContainerClickable.setVisibility(View.VISIBLE);
			} else {
                tvGalleryZoom.setVisibility(View.INVISIBLE);
                galleryContainerClickable.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Gives every ExpandableLayout child a listener that closes its siblings on expand. The child
	 * count is taken once, here.
	 */
	private void configureExpandableLayouts(LinearLayout viewGroup) {
		final int childCount = viewGroup.getChildCount();

		for (int i = 0; i < childCount; i++) {

			final View child = viewGroup.getChildAt(i);
			if (child instanceof ExpandableLayout) {
				((ExpandableLayout) child).setOnExpandListener(new SectionExpandListener(this, childCount, viewGroup));
			}
		}
	}

	/**
	 * Records SEND_EMAIL for retry before starting the request. This uses the mSendEmailRequest
	 * set by the dialog callback.
	 */
	final void sendOfferByEmail() {
		mActionRetryEnum = OfferActionRetryEnum.SEND_EMAIL;
		startSendOfferByEmailRequest();
	}

	/** Validating layout approach for keyboard workaround */
	private void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }
		mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
		keyboardListenersAttached = true;
	}

	@Override
	public void onPositiveClickSendOfferByEmailDialogDialog(SendEmailRequest request) {
		mSendEmailRequest = request;
		sendOfferByEmail();
	}

    /**
     * Replays the last recorded action when the user confirms the network alert.
     */
    @Override
    public void onPositiveButton() {
        mActionRetryEnum.execute(this);
    }

    @Override
    public void onNegativeButton() {
    }

	/**
	 * Handles a CPA result in three ways. A "cart" type advances the checkout. A variation request
	 * rebinds the offer. Any other response that has a shipping step reloads the shipping options.
	 */
	@Override
	public void onSuccess(Context context, BwsDetailedBase data) {

		if (data != null && data instanceof CPAResponse) {

			mCpaResponse = (CPAResponse) data;

			mCart = mCpaResponse.getCart();

			// When the response has a cart, its offer replaces mOffer, so later binds and requests
			// use the server's version.
			if (mCart != null)
				mOffer = mCart.getOffer();


			if (mCpaResponse.getType().contains("cart")) {

				UpdateApplication updateApplication = mCpaResponse.getUpdateApplication();
				// The update flags are written as false when the response has no update
				// information.
				SharedPreferencesUtil.set("forceUpdateApplication",
						updateApplication != null && updateApplication.isForceUpdate());
				SharedPreferencesUtil.set("updateApplication",
						updateApplication != null && updateApplication.isUpdateApplication());

				// Go to the next checkout step
				FlowUtil.next(this, data);

			} else if (data.getRequestId() == Const.CPA_CART_VARIATION_REQUEST_ID){

				GAUtil.with(this).setEvent(GAUtil.GA_EVENT_CATEGORY_OFFER, "Recarregar Oferta ",mOffer,false);

				// The new mOffer is copied into mOfferRequest before the screen is rebound from
				// it.
				updateOfferRequest();

				bindValues();
			} else if (mCpaResponse.getShippingStep() != null &&
                    mCpaResponse.getShippingStep().getShipping() != null){

				etZipCode.addTextChangedListener(MaskUtil.insert(getString(R.string.mask_zipcode), etZipCode));

				// Scrolls to the shipping options before they are reloaded from the response.
				ViewUtil.focusOnView(mScrollView, contentShippingOptions);
                ShippingUtil.loadShippingOptions(this,
                        mCpaResponse.getShippingStep().getShipping(),
                        contentShippingOptions,
                        tvHeaderShipping,
                        etZipCode,
                        rgShippingOptions);
            }
		}

	}

	/**
	 * Fills the offer request with the current offer, quantity and variation
	 */
	private void updateOfferRequest() {
        if (mOffer != null) {
            mOfferRequest.setSeller(new Seller(mOffer.getSellerId()));
            mOfferRequest.setId(mOffer.getId());
            mOfferRequest.setQuantityInCart(
                    mQuantitySelectedIndex > 0? mQuantitySelectedIndex : 1); //Default quantity = 1
            // With no variations, the offer's own sku is used. Otherwise the sku of the selected
            // variation is used.
            mOfferRequest.setSku(mVariations == null || mVariations.isEmpty() ? mOffer.getSku() : getSelectedVariation().getVariationSku());

            if (mOfferRequest.getNewSku() != null) {
                mOfferRequest.setNewSku(null);
            }
        }
	}

	@Override
	public void onError(Context context, BwsDetailedBase data) {
		// The dialog is skipped when the activity is changing configurations or is
		// finishing.
		if((!isChangingConfigurations() && !isFinishing()) && data != null){
			OCBDialogErrorManager.showOCBDialogError(this, data.getDetails());
		}
	}

	@Override
	public void complete(Context context, BwsDetailedBase data) {
		// Runs after either success or error and dismisses the progress dialog.
		this.dismissProgressDialog();
	}

    /**
     * Returns the zip code to send, or null.
     */
    private String getShippingZipCode() {
        String shippingCode = null;
        // If user type shipping zipcode, use it
        if (!TextUtils.isEmpty(etZipCode.getText().toString())) {
            shippingCode = etZipCode.getText().toString();
        } else if (mCpaResponse != null) {
            // Else, use the zipcode of the selected shipping in the CPA response
            CPAStep shippingStep = mCpaResponse.getShippingStep();
            if (shippingStep != null && shippingStep.getShipping() != null && !shippingStep.getShipping().isEmpty()) {
                shippingCode = shippingStep.getSelectedShipping().getPostalCode();
            }
        } else if (mOffer.getSelectedShipping() != null) {
            // Otherwise, use the zipcode of the offer's selected shipping
            shippingCode = mOffer.getSelectedShipping().getPostalCode();
        }
        return shippingCode;
    }

    /**
     * Reached from the button and from QuantitySelectedListener. Nothing is sent, and the retry
     * action is not changed, unless the zip code passes validateCEP.
     */
    @OnClick(R.id.btn_calculate_shipping)
    void calculateShipping() {

		updateOfferRequest();

		if (new AddressValidator().validateCEP(tilZipCodeShipping, this, false)) {

			KeyboardUtil.close(this, etZipCode);

            // Because the field was just validated, this returns the typed zip code unless the
            // field is empty.
            String shippingZipCode = getShippingZipCode();

            GAUtil.with(this)
                    .setEvent(
                            GAUtil.GA_EVENT_CATEGORY_OFFER, "Calcular Frete", shippingZipCode
                    );

			etZipCode.clearFocus();
			contentShipping.setBackgroundColor(Color.TRANSPARENT);

			String idCart = (mCart != null
					&& !TextUtils.isEmpty(mCart.getId())) ? mCart.getId() : null;

            CartRequest request = new CartRequest(idCart, mOfferRequest, shippingZipCode, mSelectedShipping);
			// Tagged with the shipping request id, so onSuccess takes the shipping-options branch
			// for this response.
			mTaskFragment.updateCart(request, Const.CPA_CART_SHIPPING_REQUEST_ID);

			mActionRetryEnum = OfferActionRetryEnum.SHIPPING;
		}

	}

    @OnClick(R.id.container_image_pu)
    void showImagesGallery() {

		/* Send GA event tracking */
		GAUtil.with(this)
                .setEvent(
                        GAUtil.GA_EVENT_CATEGORY_OFFER,
                        "Ver Galeria de Imagens",
                        mOffer.getName(),
                        Long.valueOf(mOffer.getImages().size())
                );

        Intent intent = new Intent(this, ProductGalleryActivity.class);

        if(mOffer.getPu() != null) {
            intent.putExtra(Const.PRODUCT, mOffer.getPu().getName());
        }

        // The images are passed as a parcelable list, so the cast requires the list to be an
        // ArrayList of Parcelable items.
        intent.putParcelableArrayListExtra("GALLERY_IMAGES", (ArrayList)mOffer.getImages());

        startActivity(intent);
    }

    @OnItemSelected(R.id.sp_variations)
    void onVariationItemClick(int position) {

        // Set the selected variation
        Variation selectedVariation = mVariations.get(position);
        mVariationSelectedIndex = position;

        // If we have more than one variation available, send an event selecting the name of the variation, else,
        // send event to track "Exibir Oferta Sem Variação"
        if(mVariations.size() > 1){
            GAUtil.with(this)
                    .setEvent(
                            GAUtil.GA_EVENT_CATEGORY_OFFER,
                            "Selecionar Variação " + mOffer.getVariationsTitle(),
                            selectedVariation.getLabel()
                    );
        } else {
            GAUtil.with(this)
                    .setEvent(
                            GAUtil.GA_EVENT_CATEGORY_OFFER,
                            "Exibir Oferta Sem Variação",
                            mOffer,
                            false
                    );
        }

        // If selected variation has only 1 item as stock, just show the quantity text and hide the Quantity Spinner (show nothing);
        // The quantity 1 is the default one
        if(selectedVariation.getStock() == 1) {
            tvQuantity.setVisibility(View.VISIBLE);
            spQuantity.setVisibility(View.INVISIBLE);
            spQuantity.getLayoutParams().width = 3;
            spQuantity.requestLayout();
            mQuantitySelectedIndex = 1;
        } else {
            spQuantity.setVisibility(View.VISIBLE);
            spQuantity.getLayoutParams().width = mQuantitySpinnerWidth;
            spQuantity.requestLayout();
            loadQuantity();
        }

        // Updating the view
        // Needs to check if we changed the variation, because it would cause a new request
        if (allowNewRequest) {
            changeVariation();
        } else {
            allowNewRequest = true;
        }

    }

    // Event FavoritesManager - A favorite have been changed
    @Subscribe
    public void onFavoriteEvent(FavoritesManager.FavoriteEvent event) {

        if (mProduct != null && mFavorite.getProdId().equals(event.getFavorite().getProdId())) {
            // Refreshes the favorite menu button only when the changed favorite has the same
            // product id as this screen's favorite.
            FavoritesManager.setButtonStatus(this, mFavorite.getProdId(), menu.findItem(R.id.action_favorite));
        }

    }

    /**
     * Replays the last recorded action when the cart screen posts a retry event.
     */
    @Subscribe
    public void retryRequestOcb(CartFragment$RetryRequestOcbEvent event) {
        mActionRetryEnum.execute(this);
    }
}
