/*
 * Clears the nine view references that the view binder stored on a ProductViewHolder, so a
 * released holder keeps no views alive.
 */
package com.dallevio.ui.viewholder;

import butterknife.Unbinder;

public class ProductViewHolder$$ViewBinder$InnerUnbinder<T extends ProductViewHolder> implements Unbinder {
  private T target;

  protected ProductViewHolder$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    // A second unbind call throws, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    target = null;
  }

  protected void unbind(T target) {
    target.tvSponsoredItem = null;
    target.rating = null;
    target.ratingImage = null;
    target.containerReview = null;
    target.containerImage = null;
    target.containerRowListProduct = null;
    target.productRatingBar = null;
    target.btnFavorite = null;
    target.btnMoreOptions = null;
  }
}
