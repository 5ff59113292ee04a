/*
 * Fills a ProductViewHolder's nine view fields. bind looks up each view by id inside source
 * through the Finder, casts it to the field's declared type and assigns it. It then returns the
 * unbinder created at the start, which later nulls those same fields. The string passed with each
 * id names the field for error messages.
 */
package com.dallevio.ui.viewholder;

import android.view.View;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ProductViewHolder$$ViewBinder<T extends com.dallevio.ui.viewholder.ProductViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the target, so the returned object can
    // release exactly the fields set below.
    ProductViewHolder$$ViewBinder$InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception when the id is absent from source, so every one of
    // these views must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tv_sponsored_item, "field 'tvSponsoredItem'");
    target.tvSponsoredItem = finder.castView(view, R.id.tv_sponsored_item, "field 'tvSponsoredItem'");
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.tv_rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.img_rating_score, "field 'ratingImage'");
    target.ratingImage = finder.castView(view, R.id.img_rating_score, "field 'ratingImage'");
    view = finder.findRequiredView(source, R.id.container_review, "field 'containerReview'");
    target.containerReview = finder.castView(view, R.id.container_review, "field 'containerReview'");
    view = finder.findRequiredView(source, R.id.container_image, "field 'containerImage'");
    target.containerImage = finder.castView(view, R.id.container_image, "field 'containerImage'");
    view = finder.findRequiredView(source, R.id.container_row_list_product, "field 'containerRowListProduct'");
    target.containerRowListProduct = finder.castView(view, R.id.container_row_list_product, "field 'containerRowListProduct'");
    view = finder.findRequiredView(source, R.id.product_rating_bar, "field 'productRatingBar'");
    target.productRatingBar = finder.castView(view, R.id.product_rating_bar, "field 'productRatingBar'");
    view = finder.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite'");
    target.btnFavorite = finder.castView(view, R.id.btn_favorite, "field 'btnFavorite'");
    view = finder.findRequiredView(source, R.id.btn_more_options, "field 'btnMoreOptions'");
    target.btnMoreOptions = finder.castView(view, R.id.btn_more_options, "field 'btnMoreOptions'");
    return viewBinding;
  }

  /**
   * Subclasses can override this to supply an unbinder subtype that clears extra fields.
   */
  protected ProductViewHolder$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new ProductViewHolder$$ViewBinder$InnerUnbinder<T>(target);
  }
}
