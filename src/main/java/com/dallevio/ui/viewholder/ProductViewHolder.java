/*
 * Binds one product row of a search result list. The constructor injects the annotated views and
 * installs a row click listener. setProductInfo first reshapes the layout for the chosen view
 * mode, then fills name, image, badge, price, ratings, favorite state and overflow menu from a
 * Product. The product and screen name are stored on the holder, and both click listeners read the
 * product from it at click time, so a recycled holder acts on its latest bound product.
 */
package com.dallevio.ui.viewholder;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.manager.FavoritesManager;
import com.dallevio.model.Favorite;
import com.dallevio.model.Linkable;
import com.dallevio.model.Product;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.ui.callback.FlowLinkClickListener;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.fragment.ListProductOfferFragment;
import com.dallevio.util.BindUtil;
import com.dallevio.util.OverflowMenuUtil;
import com.dallevio.util.PriceUtil;
import com.dallevio.util.PromotionBadgeUtil;
import com.dallevio.util.tracker.GAUtil;

public class ProductViewHolder extends ProductOfferAbstractViewHolder {

    @BindView(R.id.tv_sponsored_item)
    TextView tvSponsoredItem;

    @BindView(R.id.tv_rating)
    TextView rating;

    @BindView(R.id.img_rating_score)
    ImageView ratingImage;

    @BindView(R.id.container_review)
    ViewGroup containerReview;

    @BindView(R.id.container_image)
    ViewGroup containerImage;

    @BindView(R.id.container_row_list_product)
    LinearLayout containerRowListProduct;

    @BindView(R.id.product_rating_bar)
    RatingBar productRatingBar;

    @BindView(R.id.btn_favorite)
    ImageButton btnFavorite;

    @BindView(R.id.btn_more_options)
    ImageButton btnMoreOptions;

    /**
     * Set by setProductInfo before anything else; setLayoutConfigs and both click listeners read
     * it, so it must be assigned before those run.
     */
    Product mProduct;
    String mScreenName;

    public ProductViewHolder(View itemView) {
        super(itemView);
        // Every @BindView id is required, so a row layout missing any of them makes binding throw
        // here.
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new RowClickListener(this));
    }

    public void setProductInfo(FragmentActivity activity, Product product, SearchResponse searchResponse,
                               final String screenName, int viewModeId) {

        mProduct = product;
        mScreenName = screenName;

        setLayoutConfigs(activity, viewModeId);

        if (tvSponsoredItem != null) {
            tvSponsoredItem.setVisibility(mProduct.isSponsored() ? View.VISIBLE : View.GONE);
        }

        PromotionBadgeUtil.setStamp(activity, mProduct.getPromotion(), imgBadgeOverProductImage);
        tvName.setText(mProduct.getName());
        // Right padding equal to the overflow button width keeps the name clear of that button.
        tvName.setPadding(0, 0, (int) activity.getResources().getDimension(R.dimen.btn_overflow_width), 0);

        BindUtil.setImageSpecialCategs(image, mProduct.getThumbnail(), activity, progressBar, searchResponse.getCategoryId(), mProduct.getName());
        PriceUtil.setPrice(activity, mProduct.getPriceOf(), tvPrice, tvUnavailable);

        boolean isProductRatingBar = activity.getResources().getBoolean(R.bool.cfg_show_product_rating_bar);

        // With zero reviews both rating displays are hidden. Otherwise cfg_show_product_rating_bar
        // picks either the bar showing the average, or the review container. The container shows a
        // pluralised count, where 3 reviews selects the plural form with 3 as its argument, plus
        // an image chosen from the rating image array by the average.
        if (mProduct.getTotalReviews() > 0) {
            if (isProductRatingBar) {
                containerReview.setVisibility(View.GONE);
                productRatingBar.setVisibility(View.VISIBLE);
                productRatingBar.setRating(mProduct.getAverageReviews());
            } else {
                containerReview.setVisibility(View.VISIBLE);
                productRatingBar.setVisibility(View.GONE);
                String plurals = activity.getResources().getQuantityString(R.plurals.plurals_rating, mProduct.getTotalReviews(),
                        mProduct.getTotalReviews());
                rating.setText(plurals);
                BindUtil.setImageResourceFromArray(ratingImage,
                        FlowActivityDetectorEnum.FlowLayoutConfig.searchResultListProductRowRatingImageRes,
                        mProduct.getAverageReviews(), plurals);
            }
        } else {
            containerReview.setVisibility(View.GONE);
            productRatingBar.setVisibility(View.GONE);
        }

        // The selected state reflects the stored favorite at bind time, and a fresh listener
        // replaces the previous one on each bind.
        btnFavorite.setSelected(FavoritesManager.isFavorite(activity, mProduct.getId()));
        btnFavorite.setOnClickListener(new FavoriteClickListener(this, activity, screenName));

        OverflowMenuUtil.bindMoreOptionsMenu(activity, product, btnMoreOptions, getAdapterPosition(), screenName);
    }

    /**
     * Precondition: mProduct must already be set, since the price size check reads it. Line mode
     * uses the large image dimension. Line and grid modes stack the row vertically without left
     * padding, while any other mode lays it out horizontally with the default margin on the left;
     * the top padding is the default margin in every mode.
     */
    public void setLayoutConfigs(FragmentActivity activity, int viewModeId) {
        boolean isLargeMode = ListProductOfferFragment.ViewModeEnum.getViewModeById(viewModeId).equals(ListProductOfferFragment.ViewModeEnum.VIEW_MODE_LINE);
        boolean isGridMode = ListProductOfferFragment.ViewModeEnum.getViewModeById(viewModeId).equals(ListProductOfferFragment.ViewModeEnum.VIEW_MODE_GRID);

        int imgSize = (int) activity.getResources().getDimension(isLargeMode ? R.dimen.img_product_proc_view_mode_list_large : R.dimen.img_product_proc);

        containerImage.getLayoutParams().width = imgSize;
        containerImage.getLayoutParams().height = imgSize;

        int defaultSpace = (int) activity.getResources().getDimension(R.dimen.margin_default_mtl);
        containerRowListProduct.setPadding((isLargeMode || isGridMode) ? 0 : defaultSpace, defaultSpace, 0, 0);
        containerRowListProduct.setOrientation((isLargeMode || isGridMode) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        // Prices with five or more integer digits use a smaller text size in grid mode
        int priceTextSize = (isGridMode && PriceUtil.hasPrice(mProduct.getPriceOf()) && mProduct.getPriceOf().getIntegerPart() > 9999) ?
                R.dimen.text_size_price_small : R.dimen.text_size_price;
        // For example, a grid-mode price with integer part 12500 gets text_size_price_small, while
        // 9999 or any non-grid mode keeps text_size_price. The dimension is read in pixels, hence
        // COMPLEX_UNIT_PX.
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(priceTextSize));
    }

    /**
     * Ignores taps before any product is bound. Otherwise it builds a link listener for the
     * current product and the item view's context and fires it on the item view.
     */
    static class RowClickListener extends ViewOnClickListener {
        ProductViewHolder holder;

        RowClickListener(ProductViewHolder receiver) {
            this.holder = receiver;
        }

        public void onClick() {
            if (this.holder.mProduct != null) {
                new ProductLinkClickListener(this, this.holder.mProduct, this.holder.itemView.getContext()).onClick(this.holder.itemView);
            }
        }

        /**
         * Runs the base link handling first, then records an event through GAUtil with the screen
         * name, product name and price value. The event is skipped when the product has no price,
         * so getDoubleValue is never called on null.
         */
        static class ProductLinkClickListener extends FlowLinkClickListener {
            RowClickListener parentListener;

            ProductLinkClickListener(RowClickListener receiver, Linkable linkable, Context context) {
                super(linkable, context);
                this.parentListener = receiver;
            }

            public void onClick(View v) {
                super.onClick(v);
                if (this.parentListener.holder.mProduct.getPriceOf() != null) {
                    GAUtil.with(v.getContext()).setEvent(this.parentListener.holder.mScreenName, "Ver Produto", this.parentListener.holder.mProduct.getName(), this.parentListener.holder.mProduct.getPriceOf().getDoubleValue());
                }
            }
        }
    }

    /**
     * Wraps the holder's current product with Favorite.newFavorite and hands it to
     * FavoritesManager, together with the screen name captured at bind time.
     */
    static class FavoriteClickListener extends ViewOnClickListener {
        ProductViewHolder holder;
        String screenName;
        FragmentActivity context;

        FavoriteClickListener(ProductViewHolder receiver, FragmentActivity context, String screenName) {
            this.holder = receiver;
            this.context = context;
            this.screenName = screenName;
        }

        public void onClick() {
            FavoritesManager.onClickFavoriteButton(this.context, Favorite.newFavorite(this.holder.mProduct), 0, this.screenName);
        }
    }

}
