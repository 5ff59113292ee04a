/*
 * Releases the view references held in a ProductHeaderViewHolder's bound fields so the holder
 * stops keeping those views alive.
 */
package com.dallevio.ui.viewholder;

import butterknife.Unbinder;

public class ProductHeaderViewHolder$$ViewBinder$InnerUnbinder<T extends ProductHeaderViewHolder> implements Unbinder {
  private T target;

  protected ProductHeaderViewHolder$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  /**
   * Runs once per instance: it clears the stored target afterwards, so a second call finds it null
   * and throws IllegalStateException. Subclasses override unbind(T) to clear more fields while
   * this guard stays final.
   */
  @Override public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    target = null;
  }

  protected void unbind(T target) {
    target.tvRating = null;
    target.tvRatingTotal = null;
    target.tvLabelZipcode = null;
    target.tvVideoReview = null;
    target.ratingImage = null;
    target.icBtnPriceHistory = null;
    target.containerReview = null;
    target.containerImagePu = null;
    target.containerProductActions = null;
    target.containerPriceHistoryButton = null;
    target.containerSortingButton = null;
    target.containerShippingSimulator = null;
    target.alertProductAvailable = null;
    target.containerProductInfo = null;
    target.alertSwitch = null;
    target.productRatingBar = null;
    target.progressBarShipping = null;
    target.btnPriceHistory = null;
    target.btnSorting = null;
    target.btnChangeZipcode = null;
  }
}
