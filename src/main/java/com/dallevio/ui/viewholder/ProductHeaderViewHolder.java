/*
 * Fills the header card of the product details list from a SearchResponse: image, name, price,
 * out-of-stock alert switch, rating, shipping simulator, sort and price-history buttons, gallery
 * tap and video link. bindProductDetailHeader first stores the context, response and flags in
 * fields, then calls the other bind methods, which read those fields. The constructor binds views
 * with ButterKnife and keeps the original layout params of the two action buttons, so that
 * rebinding a recycled holder can restore them. hasTutorial, set during binding, later decides
 * whether setTargetViewPositionForTutorial reports the price-history icon's screen position.
 */
package com.dallevio.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallevio.constant.Const;
import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.manager.FavoritesManager;
import com.dallevio.model.Favorite;
import com.dallevio.model.Product;
import com.dallevio.model.ProductReviewData;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.activity.BaseFragmentActivity;
import com.dallevio.ui.activity.BaseFragmentActivity.OnDemandFeatureTutorialEnum;
import com.dallevio.ui.activity.ProductDetailsActivity;
import com.dallevio.ui.activity.ProductGalleryActivity;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.dialog.PriceHistoryDialog;
import com.dallevio.ui.dialog.ShippingCalculatorDialog;
import com.dallevio.ui.dialog.SortDialog;
import com.dallevio.util.BindUtil;
import com.dallevio.util.BusUtil;
import com.dallevio.util.ConnectivityUtil;
import com.dallevio.util.FormatUtil;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.PriceUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.URICompatUtil;
import com.dallevio.util.tracker.AdwordsUtil;
import com.dallevio.util.tracker.BpTrackerUtil;
import com.dallevio.util.tracker.FacebookEventsUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Classe cuidará dos cardviews do recycleview na tela de detalhes do produto.
 */
public class ProductHeaderViewHolder extends ProductOfferAbstractViewHolder {

    /**
     * Response from the last bind. bindPostalCodeHeader, setPriceHistoryAndSorting and the click
     * listeners read it, so it must be non-null before they run.
     */
    SearchResponse result;

    /**
     * Passed to SortDialog so the dialog opens with the current choice.
     */
    int sortIndexSelected;

    /**
     * Activity used for resources, tracking, dialogs' fragment managers and starting activities
     * from click listeners.
     */
    FragmentActivity context;

    /**
     * Divider inside containerProductActions between the two action buttons. It is made INVISIBLE
     * when only one button shows.
     */
    private final View dividerContainerProductActions;

    /**
     * Layout params captured at construction. They are reapplied on each bind because the
     * single-button case swaps them for a full-width LinearLayout params object.
     */
    private final ViewGroup.LayoutParams sortingButtonLayoutParams;

    private final ViewGroup.LayoutParams priceHistoryButtonLayoutParams;

    /**
     * Header card
     */

    @BindView(R.id.btn_change_zip) Button btnChangeZipcode;

    @BindView(R.id.tv_label_shipping_zipcode) TextView tvLabelZipcode;

    @BindView(R.id.container_review) ViewGroup containerReview;

    @BindView(R.id.tv_rating) TextView tvRating;

    @BindView(R.id.tv_rating_total) TextView tvRatingTotal;

    @BindView(R.id.container_image_pu) ViewGroup containerImagePu;

    @BindView(R.id.container_product_actions) ViewGroup containerProductActions;

    @BindView(R.id.container_price_history_button) ViewGroup containerPriceHistoryButton;

    @BindView(R.id.container_sorting_button) ViewGroup containerSortingButton;

    @BindView(R.id.container_shipping_simulator) ViewGroup containerShippingSimulator;

    @BindView(R.id.img_rating_score) ImageView ratingImage;

    @BindView(R.id.layout_alert_available) ViewGroup alertProductAvailable;

    @BindView(R.id.tv_view_video) TextView tvVideoReview;

    @BindView(R.id.ic_btn_price_history) ImageView icBtnPriceHistory;

    @BindView(R.id.container_product_info) ViewGroup containerProductInfo;

    @BindView(R.id.switch_alert) SwitchCompat alertSwitch;

    @BindView(R.id.product_rating_bar) RatingBar productRatingBar;

    @BindView(R.id.progress_bar_shipping) ProgressBar progressBarShipping;

    @BindView(R.id.btn_price_history) Button btnPriceHistory;

    @BindView(R.id.btn_sorting) Button btnSorting;

    /**
     * True when the activity's intent carries the PRICE_HISTORY on-demand tutorial parameter. It
     * is re-read on every bind.
     */
    private boolean hasTutorial;

    /**
     * Chooses the "change" button state of the shipping label when a postal code is saved and no
     * recalculation is running.
     */
    private boolean shippingWasCalculated;

    /**
     * Shows the progress bar with the "calculated for" label. It takes priority over
     * shippingWasCalculated when both are true.
     */
    private boolean isRecalculating;

    /**
     * ButterKnife.bind must run before the lookups below, because the bound fields are null until
     * then.
     */
    public ProductHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        dividerContainerProductActions = containerProductActions.findViewById(R.id.divider);
        sortingButtonLayoutParams = containerSortingButton.getLayoutParams();
        priceHistoryButtonLayoutParams = containerPriceHistoryButton.getLayoutParams();
    }

    /**
     * Binds with both shipping flags false. With a saved postal code, that selects the spinner and
     * "searching freight" label.
     */
    public void bindProductDetailHeader(FragmentActivity context, SearchResponse result,
                                        Fragment fragment, int sortIndexSelected) {
        bindProductDetailHeader(context, result, fragment, false, false, sortIndexSelected);
    }

    public void bindProductDetailHeader(FragmentActivity context, SearchResponse result,
                                        Fragment fragment, boolean shippingWasCalculated, boolean isRecalculating, int sortIndexSelected) {

        this.context = context;
        this.result = result;
        this.shippingWasCalculated = shippingWasCalculated;
        this.isRecalculating = isRecalculating;
        this.sortIndexSelected = sortIndexSelected;
        hasTutorial = BaseFragmentActivity.OnDemandFeatureTutorialEnum.
                hasFeatureParam(BaseFragmentActivity.OnDemandFeatureTutorialEnum.PRICE_HISTORY, context.getIntent());

        // The fields are already stored at this point, so a null response or product leaves every
        // view with whatever a previous bind put there.
        if (result == null || result.getProduct() == null) {
            return;
        }
        final Product product = result.getProduct();

        BindUtil.setImageSpecialCategs(image, product.getThumbnail(), context, progressBar, result.getCategoryId(), BindUtil.SIZE_LARGE);

        tvName.setText(product.getName());

        // Sizes the product info column to the image container's height, which is only known after
        // layout. The listener removes itself so it runs once per registration. A new one is added
        // on every bind.
        containerImagePu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16. Older devices only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT > 15) {
                    containerImagePu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    containerImagePu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                containerProductInfo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        containerImagePu.getHeight()));
            }
        });

        PriceUtil.setPrice(context, product.getPriceOf(), tvPrice, tvUnavailable);

        // Without a price, the alert layout appears with the switch checked when the product is
        // already a favorite. Tapping the switch hands a Favorite built from the product to
        // FavoritesManager, passing 0 and "PU".
        if (!PriceUtil.hasPrice(product.getPriceOf())) {
            alertProductAvailable.setVisibility(View.VISIBLE);
            updateAlertSwitch(context, product);
            alertSwitch.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                    FavoritesManager.onClickFavoriteButton(itemView.getContext(), Favorite.newFavorite(product), 0, "PU");
                }
            });
        } else {
            alertProductAvailable.setVisibility(View.GONE);
        }

        // Config flag choosing between two review styles. Example: total 12, average 4.5 gives a
        // 4.5 rating bar and "(12)" when the flag is true. Otherwise it gives the plural text for
        // 12 and an image picked from the rating array by 4.5.
        final boolean showRatingBar = context.getResources().getBoolean(R.bool.cfg_show_product_rating_bar);
        // Missing review data or a total of 0 hides the whole review block.
        if (result.getProductReviewData() != null && result.getProductReviewData().total > 0) {
            containerReview.setVisibility(View.VISIBLE);
            if (showRatingBar) {
                ratingImage.setVisibility(View.GONE);
                productRatingBar.setVisibility(View.VISIBLE);
                tvRatingTotal.setVisibility(View.VISIBLE);
                productRatingBar.setRating(result.getProductReviewData().average);
                tvRatingTotal.setText(String.format("(%d)", result.getProductReviewData().total));
            } else {
                ratingImage.setVisibility(View.VISIBLE);
                productRatingBar.setVisibility(View.GONE);
                tvRating.setVisibility(View.VISIBLE);
                String pluralText = context.getResources().getQuantityString(R.plurals.plurals_rating, result.getProductReviewData().total, result.getProductReviewData().total);
                tvRating.setText(pluralText);
                BindUtil.setImageResourceFromArray(ratingImage, FlowActivityDetectorEnum.FlowLayoutConfig.productDetailsRatingImageRes, result.getProductReviewData().average, pluralText);
            }
        } else {
            containerReview.setVisibility(View.GONE);
        }

        bindPostalCodeHeader(fragment, product.getName());

        openGallery(product);

        setPriceHistoryAndSorting(product, fragment);

        bindVideo(result.getProductReviewData(), product.getName());
    }

    /**
     * The simulator shows only when the response allows shipping calculation, the locale is Brazil
     * and there is at least one offer. Inside, the checks run in order. With no saved code, the
     * "insert" button shows. With isRecalculating, the spinner shows with "calculated for". With
     * shippingWasCalculated, the "change" button shows. Otherwise the spinner shows with
     * "searching for".
     */
    public void bindPostalCodeHeader(final Fragment fragment, final String productName) {

        if (result.isShowCalculateShipping() && LocaleUtil.isBrazil()) {

            if (result.getOffersCount() > 0) {
                final String formattedPostalCode = FormatUtil.formatZipCode(SharedPreferencesUtil.getString("postalCode"));
                containerShippingSimulator.setVisibility(View.VISIBLE);
                // Every branch below then sets the button either VISIBLE or GONE through
                // setAnimationVisibility.
                btnChangeZipcode.setVisibility(View.INVISIBLE);

                if (TextUtils.isEmpty(formattedPostalCode)) {

                    btnChangeZipcode.setText(R.string.inserir_caps);
                    setAnimationVisibility(btnChangeZipcode, progressBarShipping);
                    tvLabelZipcode.setText(R.string.insira_o_cep_para_ver_frete);

                } else if (isRecalculating) {

                    setAnimationVisibility(progressBarShipping, btnChangeZipcode);
                    tvLabelZipcode.setText(Html.fromHtml(context.getString(R.string.frete_calculado_para) + "<strong>" + formattedPostalCode + "</strong>"));

                } else if (shippingWasCalculated) {

                    btnChangeZipcode.setText(R.string.alterar_caps);
                    setAnimationVisibility(btnChangeZipcode, progressBarShipping);
                    tvLabelZipcode.setText(Html.fromHtml(context.getString(R.string.frete_calculado_para) + "<strong>" + formattedPostalCode + "</strong>"));

                } else {

                    setAnimationVisibility(progressBarShipping, btnChangeZipcode);
                    tvLabelZipcode.setText(Html.fromHtml(context.getString(R.string.buscando_frete_para) + "<strong>" + formattedPostalCode + "</strong>"));

                }

                // The listener uses this local copy, so a click uses the response from this bind
                // even after the field is reassigned.
                final SearchResponse result = this.result;
                btnChangeZipcode.setOnClickListener(new ViewOnClickListener() {
                    @Override
                    public void onClick() {
                        // The dialog opens only through a fragment that implements the listener.
                        // For any other fragment the click does nothing.
                        if (fragment instanceof ShippingCalculatorDialog.ShippingCalculatorDialogListener) {
                            new StringBuilder().append(btnChangeZipcode.getText()).append("frete");
                            ((ShippingCalculatorDialog.ShippingCalculatorDialogListener) fragment).createShippingDialog(formattedPostalCode, result.isGpsShippingAllowed(), productName);
                        }
                    }
                });
            } else {
                containerShippingSimulator.setVisibility(View.GONE);
            }
        } else {
            containerShippingSimulator.setVisibility(View.GONE);
        }
    }

    /**
     * GONE, not INVISIBLE, so the hidden view gives its space to the shown one.
     */
    private void setAnimationVisibility(View visible, View invisible) {
        invisible.setVisibility(View.GONE);
        visible.setVisibility(View.VISIBLE);
    }

    /**
     * Shows up to two action buttons. Sorting needs at least one sort option and at least four
     * offers, so three offers hide it. Price history needs a non-empty URL. When neither applies,
     * the whole action row is hidden.
     */
    public void setPriceHistoryAndSorting(final Product product, final Fragment fragment) {

        final boolean hasSorting = !result.getSorts().isEmpty() && result.getOffers().size() >= 4;
        final boolean hasPriceHistory = !TextUtils.isEmpty(product.getPriceHistoryUrl());

        if (!hasSorting && !hasPriceHistory) {

            containerProductActions.setVisibility(View.GONE);

        } else {

            // The divider and both original layout params are restored first, because an earlier
            // bind of this recycled holder may have left one button at full width.
            containerProductActions.setVisibility(View.VISIBLE);
            dividerContainerProductActions.setVisibility(View.VISIBLE);
            containerSortingButton.setLayoutParams(sortingButtonLayoutParams);
            containerPriceHistoryButton.setLayoutParams(priceHistoryButtonLayoutParams);

            // True when exactly one of the two applies. The lone button gets MATCH_PARENT width,
            // and the divider becomes INVISIBLE instead of GONE, so it keeps its space.
            if (hasSorting && !hasPriceHistory || !hasSorting && hasPriceHistory) {

                dividerContainerProductActions.setVisibility(View.INVISIBLE);

                LinearLayout.LayoutParams layoutParams;

                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                if (hasSorting) {
                    containerSortingButton.setLayoutParams(layoutParams);
                } else {
                    containerPriceHistoryButton.setLayoutParams(layoutParams);
                }
            }

            btnSorting.setVisibility(hasSorting ? View.VISIBLE : View.GONE);

            // The dialog gets the fragment, the current sort index and the response's sorts. It is
            // shown on the support fragment manager.
            btnSorting.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                    GAUtil.with(context).setEvent("PU", "Exibir opções de Ordenação", result.getCategoryName());
                    SortDialog.newInstance(result.getSorts(), fragment,
                            sortIndexSelected, result.getCategoryName(), "PU").show(context.getSupportFragmentManager(), "sortDialog");
                }
            });

            if (hasPriceHistory) {
                btnPriceHistory.setVisibility(View.VISIBLE);
                // A tap sends Facebook, AdWords, BpTracker (with the product id) and GA events,
                // then shows PriceHistoryDialog on the platform fragment manager, not the support
                // one.
                btnPriceHistory.setOnClickListener(new ViewOnClickListener() {
                    @Override
                    public void onClick() {
                        FacebookEventsUtil.setProductEvent(context, product, result.getCategoryName(), FacebookEventsUtil.PRICE_HISTORY);
                        AdwordsUtil.remarketing("price_history", context, product);

                        Bundle params = new Bundle();
                        params.putLong("elpu", product.getId());
                        params.putString("elpg", "PU_PRICE_HISTORY");
                        BpTrackerUtil.with(context).sendEvent("PU_PRICE_HISTORY", params);
                        GAUtil.with(context).setEvent("PU", "Ver Histórico de Preço", product.getName());
                        PriceHistoryDialog.newInstance(product, product.getPriceHistoryUrl()).show(context.getFragmentManager(), "dialog_price_history");
                    }
                });
            } else {
                btnPriceHistory.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The link shows only when the expert review has a video URL whose query contains a "v"
     * parameter. For example, a query of v=abc123 gives videoId abc123. Any other case hides the
     * link and sets no listener.
     */
    public void bindVideo(ProductReviewData result, final String productName) {
        if (result == null || result.expertReview == null || TextUtils.isEmpty(result.expertReview.video)) {
            tvVideoReview.setVisibility(View.GONE);
            return;
        } else {
            tvVideoReview.setVisibility(View.VISIBLE);
        }

        Uri uri = Uri.parse(result.expertReview.video);
        HashMap<String, String> parameters = URICompatUtil.getQueryParameters(uri);
        if (!parameters.containsKey("v")) {
            tvVideoReview.setVisibility(View.GONE);
            return;
        }

        final String videoId = parameters.get("v");
        // A tap builds an intent for the YouTube standalone player action, carrying the video id,
        // API key, app package and version, with autoplay off. It starts that intent if some
        // activity resolves it, otherwise it opens the embed page in a browser.
        tvVideoReview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                GAUtil.with(context).setEvent("PU", "Ver Vídeo", productName);
                String developerKey = context.getString(R.string.google_api_key);
                if (videoId == null) {
                    throw new NullPointerException("The videoId cannot be null");
                }
                if (developerKey == null) {
                    throw new NullPointerException("The developerKey cannot be null");
                }
                String appVersion;
                try {
                    // The app's own version name goes into the player intent. A failed lookup is
                    // rethrown unchecked.
                    appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException("Cannot retrieve calling Context's PackageInfo", e);
                }
                Intent intent = new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
                        .putExtra("video_id", videoId);
                intent.putExtra("app_package", context.getPackageName()).putExtra("app_version", appVersion)
                        .putExtra("client_library_version", "1.2.2");
                // 0x400: window is not fullscreen, so the status bar is shown
                intent.putExtra("developer_key", developerKey).putExtra("autoplay", false).putExtra("lightbox_mode", false)
                        .putExtra("start_time_millis", 0)
                        .putExtra("window_has_status_bar", (context.getWindow().getAttributes().flags & 0x400) == 0);
                // Resolving the intent first avoids ActivityNotFoundException when no app handles
                // the player action.
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    context.startActivity(intent);
                } else {
                    // No YouTube player installed: open the video in the browser
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("http://www.youtube.com/embed/" + videoId));
                    context.startActivity(browserIntent);
                }
            }
        });
    }

    /**
     * The gallery area is hidden only when the image list is null and the connection is fast. With
     * null images on a slow connection it still shows and opens the gallery with a null list.
     */
    public void openGallery(final Product product) {

        final List images = product.getImages();

        if (images == null && ConnectivityUtil.isConnectedFast(context)) {
            containerImagePu.setVisibility(View.GONE);
        } else {
            containerImagePu.setVisibility(View.VISIBLE);
            containerImagePu.setOnClickListener(new ViewOnClickListener() {
                @Override
                public void onClick() {
                    Bundle params = new Bundle();
                    params.putLong("elpu", product.getId());
                    params.putString("elpg", "PU_ZOOM_PHOTO");
                    BpTrackerUtil.with(context).sendEvent("PU_ZOOM_PHOTO", params);
                    Intent it = new Intent(context, ProductGalleryActivity.class);
                    it.putExtra(Const.PRODUCT, product.getName());
                    it.putParcelableArrayListExtra("GALLERY_IMAGES", (ArrayList) images);
                    context.startActivity(it);
                }
            });


            containerImagePu.setVisibility(View.VISIBLE);
            // A tap sends the BpTracker zoom event and a GA event with the image count (0 for a
            // null list), then opens ProductGalleryActivity with the product name and the images
            // as a parcelable list.
            containerImagePu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle params = new Bundle();
                    params.putLong("elpu", product.getId());
                    params.putString("elpg", "PU_ZOOM_PHOTO");
                    BpTrackerUtil.with(context).sendEvent("PU_ZOOM_PHOTO", params);

                    GAUtil.with(context).setEvent("PU", "Ver Galeria de Imagens", product.getName(), images != null ? images.size() : 0);
                    Intent it = new Intent(context, ProductGalleryActivity.class);
                    it.putExtra(Const.PRODUCT, product.getName());
                    it.putParcelableArrayListExtra("GALLERY_IMAGES", (ArrayList) images);
                    context.startActivity(it);
                }
            });
        }
    }

    /**
     * The switch's checked state comes from FavoritesManager, looked up by product id.
     */
    public void updateAlertSwitch(Context context, Product product) {
        alertSwitch.setChecked(FavoritesManager.isFavorite(context, product.getId()));
    }

    /**
     * When hasTutorial is set, the first pre-draw copies the price-history icon's screen position
     * into the shared static target array and posts the tutorial event on the bus. The listener is
     * removed 10 ms later through the view's handler. The one-element array lets the anonymous
     * listener refer to itself for that removal, and returning true lets drawing go on.
     */
    public void setTargetViewPositionForTutorial() {
        if (hasTutorial) {
            final ViewTreeObserver.OnPreDrawListener[] listener = new ViewTreeObserver.OnPreDrawListener[1];
            listener[0] = (new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    icBtnPriceHistory.getLocationOnScreen(BaseFragmentActivity.ONDEMAND_TUTORIAL_TARGET_VIEW_POSITION);
                    icBtnPriceHistory.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            icBtnPriceHistory.getViewTreeObserver().removeOnPreDrawListener(listener[0]);

                        }
                    }, 10);
                    BusUtil.post(new ProductDetailsActivity.OnDemandFeatureTutorialEvent());
                    return true;
                }
            });
            icBtnPriceHistory.getViewTreeObserver().addOnPreDrawListener(listener[0]);
        }
    }
}
