/*
 * Binds one home-screen item, either an offer or a product, into a card inside a horizontal list
 * and handles its taps. init copies the item and its container into fields, fills the image, name,
 * price, seller, badge and rating views, and records the analytics category, action, label and
 * value plus the link uri. The click listeners set in the constructor read those same fields
 * later, so init must run before any tap. When an item carries both an offer and a product, the
 * product block runs second and its values replace the offer's. The card width is set last, from
 * the favorite button's visibility and the system font scale.
 */
package com.dallevio.ui.viewholder.init;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.InitContainerTypeEnum;
import com.dallevio.constant.ItemContainerTypeEnum;
import com.dallevio.manager.ClickToOpenManager;
import com.dallevio.manager.FavoritesManager;
import com.dallevio.model.Discount;
import com.dallevio.model.Favorite;
import com.dallevio.model.InitContainer;
import com.dallevio.model.InitItem;
import com.dallevio.model.Offer;
import com.dallevio.model.Product;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.BindUtil;
import com.dallevio.util.OverflowMenuUtil;
import com.dallevio.util.PriceUtil;
import com.dallevio.util.PromotionBadgeUtil;
import com.dallevio.util.StoreUtil;
import com.dallevio.util.tracker.GAUtil;

import android.os.Bundle;

public class HListItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView imgProd;
    /**
     * track product/offer values
     */
    String gaCategory;
    /**
     * Prefix of the analytics action; the container title is appended at click time, giving for
     * example "Ver Produto Vitrine " followed by the title.
     */
    String gaAction;
    String gaLabel;
    /**
     * Value sent with the click event; init sets it to 0 for an offer without a price.
     */
    double gaValue;
    private ProgressBar progressBar;
    InitContainer mContainer;
    Product mProduct;
    private Offer mOffer;
    InitItem mItem;
    /**
     * Destination opened on tap; init sets it from the offer or product link, and a see-more tap
     * replaces it with the placeholder link.
     */
    Uri uri;
    private TextView tvProductName;
    private TextView tvPriceOf;
    private TextView tvUnavailableProduct;
    private TextView tvDiscount;
    private ImageView imgEbitStamp;
    private RatingBar sellerRatingBar;
    private TextView tvStoreName;
    private RelativeLayout containerSellerInfo;
    private ImageView imgBadgeOverProductImage;
    private final TextView tvDiscountBadge;
    private final ImageButton btnFavorite;
    private final ViewGroup containerProduct;
    private final ImageButton btnOverflowMenu;
    private final RatingBar productRatingBar;
    private final TextView tvPrice;

    public HListItemViewHolder(View itemView) {
        super(itemView);
        imgProd = (ImageView) itemView.findViewById(R.id.img_product);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
        tvPriceOf = (TextView) itemView.findViewById(R.id.tv_label_priceOf);
        tvUnavailableProduct = (TextView) itemView.findViewById(R.id.tv_unavailable_product);
        tvDiscount = (TextView) itemView.findViewById(R.id.tv_discount);
        imgEbitStamp = (ImageView) itemView.findViewById(R.id.img_ebit_stamp);
        sellerRatingBar = (RatingBar) itemView.findViewById(R.id.store_rating_bar);
        tvStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
        containerSellerInfo = (RelativeLayout) itemView.findViewById(R.id.container_seller_info_ebit);
        imgBadgeOverProductImage = (ImageView) itemView.findViewById(R.id.badge_over_product_image);
        tvDiscountBadge = (TextView) itemView.findViewById(R.id.tv_discount_badge);
        btnFavorite = (ImageButton) itemView.findViewById(R.id.btn_favorite);
        containerProduct = (ViewGroup) itemView.findViewById(R.id.container_product_showcase);
        btnOverflowMenu = (ImageButton) itemView.findViewById(R.id.btn_overflow_menu);
        productRatingBar = (RatingBar) itemView.findViewById(R.id.product_rating_bar);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        // The seller logo view is hidden here and never shown again by this holder.
        itemView.findViewById(R.id.include_seller_logo).setVisibility(View.GONE);
        itemView.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                // Favorite placeholder cards ignore taps entirely.
                if (!ItemContainerTypeEnum.FAVORITE_PLACE_HOLDER.getType().equals(mItem.type)) {
                    if(ItemContainerTypeEnum.SEE_MORE.getType().equals(mItem.type)) {
                        // See-more cards open the placeholder link and send no analytics event.
                        uri = Uri.parse(mItem.placeholder.getLink());
                    } else {
                        // With a non-empty action the event carries gaValue; otherwise it is sent
                        // without a value.
                        if (!TextUtils.isEmpty(gaAction)) {
                            GAUtil.with(itemView.getContext()).setEvent(gaCategory, gaAction + mContainer.getTitle(), gaLabel, gaValue);
                        } else {
                            GAUtil.with(itemView.getContext()).setEvent(gaCategory, gaAction + mContainer.getTitle(), gaLabel);
                        }
                        // Static field shared by all holders, so it holds the container title of
                        // the card tapped last.
                        GAUtil.gaCustomDimensionHomeOrigin = "Card " + mContainer.getTitle();
                    }
                    // Nothing opens when no link was set; the intent passed to
                    // ClickToOpenManager.next carries only its data uri.
                    if (uri != null) {
                        intent.setData(uri);
                        ClickToOpenManager.next(intent, itemView.getContext());
                    }
                }
            }
        });

        btnFavorite.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                // Only product cards can be favorited; offer cards ignore the tap, and init shows
                // this button only for products.
                if (mProduct != null) {
                    // Static field on FavoritesManager, written before the call so the favorites
                    // flow sees this container's title.
                    FavoritesManager.GA_ACTION_CUSTOMIZABLE = " Vitrine " + mContainer.getTitle();
                    Bundle origin = new Bundle();
                    // The container id travels in the origin bundle under the key cnt_ant.
                    origin.putInt("cnt_ant", mContainer.getId());
                    FavoritesManager.onClickFavoriteButton(itemView.getContext(), Favorite.newFavorite(mProduct), 0, origin, gaCategory, mContainer.isFavoritesContainer());
                }
            }
        });
    }

    public void init(InitItem item, InitContainer initContainer) {
        this.mItem = item;
        this.mContainer = initContainer;

        // The category is "Promocional" only when the container type equals the PROMOTIONAL name;
        // every other container reports "Home".
        this.gaCategory = (this.mContainer.getType().equals(InitContainerTypeEnum.PROMOTIONAL.getName()) ? "Promocional" : "Home");
        this.mOffer = item.offer;
        this.mProduct = item.product;

        if (mOffer != null) {
            this.gaAction = "Ver Oferta Vitrine ";
            // The label joins the offer name and seller name with a slash; with no seller it ends
            // in the slash, as in "Name/".
            this.gaLabel = String.format("%s/%s", mOffer.getName(), mOffer.getSeller() != null ? mOffer.getSeller().getName() : "");
            if (mOffer.getPrice() != null) {
                this.gaValue = mOffer.getPrice().getDoubleValue();
            } else {
                this.gaValue = 0;
            }
            uri = Uri.parse(mOffer.getLink());

            BindUtil.setImage(imgProd, mOffer.getThumbnail(), itemView.getContext(), progressBar, mOffer.getName());
            setProductName(tvProductName, mOffer.getName());

            // An integer part of 10000 or more uses the smaller text size, so 12499 gets
            // text_size_price_small while 9999 keeps text_size_price; both branches set a size
            // because recycled views keep the last one.
            if (PriceUtil.hasPrice(mOffer.getPrice()) && mOffer.getPrice().getIntegerPart() > 9999) {
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.text_size_price_small));
            } else {
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.text_size_price));
            }
            PriceUtil.setPrice(itemView.getContext(), mOffer.getPrice(), tvPrice, tvUnavailableProduct);
            // offers never show the discount percent
            tvDiscount.setVisibility(View.GONE);
            PriceUtil.setPriceOf(tvPriceOf, mOffer.getOldPrice());
            setSellerInfo(tvStoreName, containerSellerInfo, sellerRatingBar, imgEbitStamp, mOffer);
            PromotionBadgeUtil.setStamp(itemView.getContext(), mOffer.getPromotion(), imgBadgeOverProductImage);
            setDiscountBadge(mOffer.getDiscount());
            productRatingBar.setVisibility(View.GONE);
        } else {
            // Without an offer the discount text is made visible here, and the product block then
            // decides its state through setPercentValue.
            tvDiscount.setVisibility(View.VISIBLE);
        }

        // Runs after the offer block, so for an item with both, the product's analytics, link and
        // views take effect.
        if (mProduct != null) {
            this.gaAction = "Ver Produto Vitrine ";
            this.gaLabel = mProduct.getName();
            // gaValue changes here only when the product has a priceTo.
            if (mProduct.getPriceTo() != null) {
                this.gaValue = mProduct.getPriceTo().getDoubleValue();
            }
            uri = Uri.parse(mProduct.getLink());
            // A product without a discount counts as 0 percent, which makes setPercentValue hide
            // tvDiscount.
            int discountPercent = mProduct.getDiscount() != null ? mProduct.getDiscount().getPercent() : 0;

            BindUtil.setImage(imgProd, mProduct.getThumbnail(), itemView.getContext(), progressBar, mProduct.getName());
            setProductName(tvProductName, mProduct.getName());
            // The size and the shown price both come from getPriceOf, with the same 9999 threshold
            // used for offers.
            if (PriceUtil.hasPrice(mProduct.getPriceOf()) && mProduct.getPriceOf().getIntegerPart() > 9999) {
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.text_size_price_small));
            } else {
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimension(R.dimen.text_size_price));
            }
            PriceUtil.setPrice(itemView.getContext(), mProduct.getPriceOf(), tvPrice, tvUnavailableProduct);
            // Passing null hides both the store name and the seller container for products.
            setSellerInfo(tvStoreName, containerSellerInfo, sellerRatingBar, imgEbitStamp, null);
            setPercentValue(tvDiscount, discountPercent, item.type);
            // The previous-price label falls back to getPriceTo when there is no old price.
            if(mProduct.getOldPrice() != null){
                PriceUtil.setPriceOf(tvPriceOf, mProduct.getOldPrice());
            } else {
                PriceUtil.setPriceOf(tvPriceOf, mProduct.getPriceTo());
            }
            PromotionBadgeUtil.setStamp(itemView.getContext(), mProduct.getPromotion(), imgBadgeOverProductImage);
            setDiscountBadge(mProduct.getDiscount());
            // The product rating bar appears only when at least one review exists; the offer block
            // always hides it.
            if (mProduct.getTotalReviews() > 0) {
                productRatingBar.setVisibility(View.VISIBLE);
                productRatingBar.setRating(mProduct.getAverageReviews());
            } else {
                productRatingBar.setVisibility(View.GONE);
            }
        }

        // getAdapterPosition is read at bind time and handed to the menu binding.
        OverflowMenuUtil.bindMoreOptionsMenu(itemView.getContext(), mItem, mContainer.getTitle(), btnOverflowMenu, getAdapterPosition(), gaCategory);

        int sizeResId;
        // Products whose item allows it show the button at wrap-content size; otherwise it is made
        // invisible and shrunk to 0 by 0 so it takes no space, and the card uses
        // container_product_showcase_width instead.
        if (mProduct != null && this.mItem.showFavoriteButton) {
            btnFavorite.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = btnFavorite.getLayoutParams();
            btnFavorite.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            sizeResId = R.dimen.container_product_showcase_favorite_button_width;
            // The selected state mirrors whether FavoritesManager already stores this product id.
            btnFavorite.setSelected(FavoritesManager.isFavorite(itemView.getContext(), mProduct.getId()));
        } else {
            btnFavorite.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = btnFavorite.getLayoutParams();
            btnFavorite.getLayoutParams().width = 0;
            layoutParams.height = 0;
            sizeResId = R.dimen.container_product_showcase_width;
        }

        // Only font scales above 1 widen the card: a 120 px dimension at scale 1.3 becomes 156 px,
        // while scales at or below 1 use the dimension as is.
        float fontScale = itemView.getContext().getResources().getConfiguration().fontScale;
        if (fontScale > 1.0f) {
            containerProduct.getLayoutParams().width = Math.round(itemView.getContext().getResources().getDimensionPixelSize(sizeResId) * fontScale);
        } else {
            containerProduct.getLayoutParams().width = itemView.getContext().getResources().getDimensionPixelSize(sizeResId);
        }

    }

    /**
     * Runs the full bind, then overwrites the card width with the caller's value, replacing the
     * font-scaled width set in init.
     */
    public void init(InitItem item, InitContainer container, int initialWidth) {
        init(item,container);
        containerProduct.getLayoutParams().width = initialWidth;
    }

    /**
     * Shows the percent only for FAVORITE items with a positive discount, with a plus sign, so 15
     * becomes "+15%"; every other case hides the view.
     */
    private void setPercentValue(TextView tvDiscount, int discountPercent, String itemType) {
        if (ItemContainerTypeEnum.FAVORITE.getType().equals(itemType) && discountPercent > 0) {
            tvDiscount.setVisibility(View.VISIBLE);
            String discountPercentText = discountPercent > 0 ? "+" + discountPercent + "%" : discountPercent + "%";
            tvDiscount.setText(discountPercentText);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * A null offer hides both the store name and the seller container. An offer with a seller
     * shows the seller's name and its ebit rating and stamp at small size. An offer without a
     * seller hides only the container and leaves the store name's visibility as it was.
     */
    private void setSellerInfo(TextView tvStoreName, RelativeLayout containerSellerInfo, RatingBar sellerRatingBar, ImageView imgEbitStamp, Offer offer) {
        if (offer == null){
            tvStoreName.setVisibility(View.GONE);
            containerSellerInfo.setVisibility(View.GONE);
        } else if (offer.getSeller() != null) {
            tvStoreName.setVisibility(View.VISIBLE);
            containerSellerInfo.setVisibility(View.VISIBLE);
            tvStoreName.setText(offer.getSeller().getName());
            StoreUtil.setEbitInfo(
                    itemView.getContext(),
                    offer.getSellerEbitRating(),
                    sellerRatingBar,
                    offer.getSellerEbitStamp(),
                    imgEbitStamp,
                    BindUtil.SIZE_SMALL
            );
        } else {
            containerSellerInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Names wrap to at most two lines and are cut with an ellipsis at the end.
     */
    private void setProductName(TextView tvProductName, String name) {
        tvProductName.setEllipsize(android.text.TextUtils.TruncateAt.END);
        tvProductName.setMaxLines(2);
        tvProductName.setText(name);
    }

    /**
     * The badge shows only in promotional containers whose discount names a badge image. That name
     * is looked up as a drawable in the app's package; getIdentifier returns 0 when nothing
     * matches, which leaves the background unchanged. The text is the percent followed by a sign,
     * so 30 becomes "30%".
     */
    private void setDiscountBadge(Discount discount) {
        if (mContainer.getType().equals(InitContainerTypeEnum.PROMOTIONAL.getName()) && discount != null && !TextUtils.isEmpty(discount.getBadgeImage())) {
            tvDiscountBadge.setVisibility(View.VISIBLE);
            int resid = itemView.getContext().getResources().getIdentifier(discount.getBadgeImage(), "drawable", itemView.getContext().getPackageName());
            if(resid > 0) {
                // setBackground exists only from API 16, so older versions use
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    tvDiscountBadge.setBackgroundDrawable(ContextCompat.getDrawable(itemView.getContext(), resid));
                } else {
                    tvDiscountBadge.setBackground(ContextCompat.getDrawable(itemView.getContext(), resid));
                }
            }
            tvDiscountBadge.setText(String.format("%d%%", discount.getPercent()));
        } else {
            tvDiscountBadge.setVisibility(View.GONE);
        }
    }
}
