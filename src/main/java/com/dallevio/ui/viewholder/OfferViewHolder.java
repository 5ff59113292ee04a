/*
 * Holds one offer row in a RecyclerView. The constructor binds the views and installs a click
 * listener. setOfferInfo stores the offer and category, then fills the views. For the PU flow it
 * shows shipping text; otherwise it applies the saved list or grid layout. A click reads the
 * stored offer, so setOfferInfo must run before the row can be clicked. The click records an NPS
 * goal, sends analytics and hands the offer link to ClickToOpenManager.
 */
package com.dallevio.ui.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.manager.NpsManager;
import com.dallevio.model.Offer;
import com.dallevio.model.cpa.ShippingOffer;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.fragment.ListProductOfferFragment;
import com.dallevio.util.BindUtil;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.PriceUtil;
import com.dallevio.util.PromotionBadgeUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.StoreUtil;
import com.dallevio.util.tracker.GAUtil;
import com.dallevio.util.tracker.MobileAppTrackerUtil;

/**
 * Holder de oferta
 */
public class OfferViewHolder extends ProductOfferAbstractViewHolder {

    @BindView(R.id.img_ebit_stamp)
    ImageView imgEbitStamp;

    @BindView(R.id.img_ocb_stamp)
    ImageView imgOcbStamp;

    @BindView(R.id.store_rating_bar)
    RatingBar sellerRatingBar;

    @BindView(R.id.img_store)
    ImageView storeImage;

    @BindView(R.id.tv_img_store_placeholder)
    TextView storeName;

    @BindView(R.id.tv_installments)
    TextView installments;

    @BindView(R.id.container_store_logo_ebit)
    ViewGroup ctnrStoreLogoEbit;

    /**
     * These views are found by id instead of bound. containerOffer is the root itemView itself, so
     * the row root must be a LinearLayout.
     */
    private LinearLayout containerOffer;
    private TextView tvShippingDescription;
    private ImageView imgBadgeOfferRow;
    private ViewGroup ctnrStoreLogoEbitSmall;
    private RelativeLayout ctnrImage;

    /**
     * These flags are derived from the saved view mode on each setOfferInfo call and read by
     * setLayoutConfigs. Both are false for any mode other than line or grid.
     */
    private boolean isViewModeLine;
    private boolean isViewModeGrid;
    /**
     * The click listener reads these fields, so they must be set by setOfferInfo before a click.
     */
    String gaCategoryEvent;
    Offer offer;

    public OfferViewHolder(View view) {
        super(view);
        // Fills the @BindView fields through OfferViewHolder$$ViewBinder. It runs after super, so
        // the base class fields are already found.
        ButterKnife.bind(this, itemView);
        containerOffer = (LinearLayout) itemView;
        // findViewById returns null when an id is missing. setShippingInfo and setLayoutConfigs
        // use these views without checks, so layouts reaching those paths must contain the ids.
        tvShippingDescription = (TextView) itemView.findViewById(R.id.tv_shipping_description);
        imgBadgeOfferRow = (ImageView) itemView.findViewById(R.id.badge_offer_row);
        ctnrStoreLogoEbitSmall = (ViewGroup) itemView.findViewById(R.id.container_store_logo_ebit_small);
        ctnrImage = (RelativeLayout) itemView.findViewById(R.id.container_image);

        itemView.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                final Activity activity = (Activity) itemView.getContext();
                // This boolean resource chooses which analytics action is sent for the click.
                boolean isClickToOpenEnabled = activity.getResources().getBoolean(R.bool.cfg_is_bp_ga_events);

                NpsManager.addNpsGoal(itemView.getContext(), FlowActivityDetectorEnum.OFFER.getType());

                // The label joins the offer and seller names: an offer "TV 42" from seller "Shop"
                // gives "TV 42 / Shop".
                final String eventLabel = offer.getName() + " / " + offer.getSeller().getName();

                // When the flag is true, the click sends "Ver Oferta" plus a mobile app tracker
                // offer event. Otherwise it sends only "Ir à Loja". In both cases the event value
                // is the offer price as a double.
                if (isClickToOpenEnabled) {
                    GAUtil.with(activity).setEvent(gaCategoryEvent, "Ver Oferta", eventLabel, offer.getPrice().getDoubleValue());
                    MobileAppTrackerUtil.eventOfferClick(offer);
                } else {
                    GAUtil.with(activity).setEvent(gaCategoryEvent, "Ir à Loja", eventLabel, offer.getPrice().getDoubleValue());
                }

                // The intent carries only the offer link as its data, with no action set.
                // ClickToOpenManager.next receives it with the row's context.
                Intent intent = new Intent();
                intent.setData(Uri.parse(offer.getLink()));
                ClickToOpenManager.next(intent, itemView.getContext());
            }
        });
    }

    public void setOfferInfo(Context context, SearchResponse searchResponse, Offer offer, ShippingOffer shippingOffer,
                             boolean isFromShipping, boolean showShippingOffer, String gaCategoryEvent) {

        // Both values are stored before the null check. The click handler therefore sees the
        // latest offer even when filling the views is skipped.
        this.gaCategoryEvent = gaCategoryEvent;
        this.offer = offer;

        // If either argument is null, no view is touched and the row keeps whatever it showed
        // before.
        if (searchResponse != null && this.offer != null) {
            boolean isPUFlowType = searchResponse.getType().equals(FlowActivityDetectorEnum.PU.getType());
            // The view mode is read from the "ViewModeType" preference on every bind, so a changed
            // mode applies the next time a row is bound.
            int viewModeType = SharedPreferencesUtil.getInt("ViewModeType");
            ListProductOfferFragment.ViewModeEnum viewMode = ListProductOfferFragment.ViewModeEnum.getViewModeById(viewModeType);
            isViewModeLine = viewMode.equals(ListProductOfferFragment.ViewModeEnum.VIEW_MODE_LINE);
            isViewModeGrid = viewMode.equals(ListProductOfferFragment.ViewModeEnum.VIEW_MODE_GRID);

            BindUtil.setImage(image, this.offer.getThumbnail(), context, progressBar, this.offer.getName());

            if (tvName != null) {
                tvName.setText(this.offer.getName());
            }

            // The promotion badge goes on the row badge in the PU flow and over the product image
            // otherwise.
            PromotionBadgeUtil.setStamp(context, this.offer.getPromotion(), isPUFlowType ? imgBadgeOfferRow : imgBadgeOverProductImage);

            // The PU flow shows shipping text and leaves the layout and logo containers unchanged.
            // Other flows reshape the layout for the view mode and swap the large logo container
            // for the small one.
            if (isPUFlowType) {
                setShippingInfo(context, shippingOffer, isFromShipping, showShippingOffer);
            } else {
                setLayoutConfigs(context);
                ctnrStoreLogoEbitSmall.setVisibility(View.VISIBLE);
                ctnrStoreLogoEbit.setVisibility(View.GONE);
            }

            StoreUtil.setStoreLogo(context, storeImage, this.offer.getSellerThumbnail(), storeName, this.offer.getSeller().getName());
            StoreUtil.setEbitInfo(context, this.offer.getSellerEbitRating(), sellerRatingBar, this.offer.getSellerEbitStamp(), imgEbitStamp, BindUtil.SIZE_SMALL);
            StoreUtil.setOCBStamp(this.offer.getSeller().isBtnToBuy(), imgOcbStamp);

            PriceUtil.setPriceOffer(context, this.offer, tvPrice, tvUnavailable, installments);

            // This is applied after setEbitInfo, so grid mode hides the rating bar whatever
            // visibility that call gave it.
            sellerRatingBar.setVisibility(isViewModeGrid ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * This relies on isViewModeLine and isViewModeGrid, which setOfferInfo sets first. Line mode
     * gives a vertical row with the large image and no right padding. Grid mode gives a vertical
     * row with the normal image and no padding. Any other mode gives a horizontal row with the
     * normal image and the default margin as right padding.
     */
    public void setLayoutConfigs(Context context) {
        containerOffer.setOrientation(isViewModeLine || isViewModeGrid ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        // getDimension returns pixels as a float; the cast truncates it.
        int imgSize = (int) context.getResources().getDimension(isViewModeLine ? R.dimen.img_product_proc_view_mode_list_large : R.dimen.img_product_proc);
        // The container's existing LayoutParams are changed in place to a square of imgSize on
        // each side.
        ctnrImage.getLayoutParams().width = imgSize;
        ctnrImage.getLayoutParams().height = imgSize;

        int paddingRight = (int) context.getResources().getDimension(R.dimen.margin_default_mtl);
        ctnrImage.setPadding(0, 0, isViewModeLine || isViewModeGrid ? 0 : paddingRight, 0);
    }

    /**
     * Trata e seta informações de frete.
     *
     * @param context
     * @param shippingOffer Objeto de informações de frete
     */
    public void setShippingInfo(Context context, ShippingOffer shippingOffer, boolean hasShipping, boolean showShippingOffer) {
        // The text is hidden whenever the offer is not from shipping or the locale is not Brazil.
        // In that case showShippingOffer and shippingOffer are never looked at.
        if (!hasShipping || !LocaleUtil.isBrazil()) {
            tvShippingDescription.setVisibility(View.GONE);
            return;
        }

        if (showShippingOffer) {
            if (shippingOffer != null) {
                tvShippingDescription.setVisibility(View.VISIBLE);

                String shippingPrice = shippingOffer.getFormattedPrice(context);
                // Free shipping makes the formatted price bold.
                if (shippingOffer.isFreeShipping()) {
                    shippingPrice = "<strong>" + shippingPrice + "</strong>";
                }

                Spanned shippingText;
                // With 3 days to deliver, the text is the freight label and price, a line break,
                // then "3" followed by the working-days string in bold. A value of zero or less
                // omits the delivery line.
                if (shippingOffer.getDaysToDeliver() > 0) {
                    shippingText = Html.fromHtml(context.getString(R.string.label_frete)
                            + shippingPrice
                            + "<br /><strong>"
                            + shippingOffer.getDaysToDeliver()
                            + context.getString(R.string.dias_uteis)
                            + "</strong>");
                } else {
                    shippingText = Html.fromHtml(context.getString(R.string.label_frete) + shippingPrice);
                }
                tvShippingDescription.setText(shippingText);
                tvShippingDescription.setTextColor(ContextCompat.getColor(context, R.color.accent));
            } else {
                // When shipping is to be shown but no data exists, a "not informed" message
                // appears in the light color instead of the accent color.
                tvShippingDescription.setVisibility(View.VISIBLE);
                tvShippingDescription.setText(context.getString(R.string.frete_nao_informado));
                tvShippingDescription.setTextColor(ContextCompat.getColor(context, R.color.color_light));
            }
        } else {
            tvShippingDescription.setVisibility(View.GONE);
        }

    }
}
