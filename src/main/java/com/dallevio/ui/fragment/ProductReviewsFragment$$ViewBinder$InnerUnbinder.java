/*
 * Releases the review list view that the binder assigned to the fragment; a second unbind call
 * throws because the target reference is dropped after the first.
 */
package com.dallevio.ui.fragment;

import butterknife.Unbinder;

public class ProductReviewsFragment$$ViewBinder$InnerUnbinder<T extends ProductReviewsFragment> implements Unbinder {
  private T target;

  protected ProductReviewsFragment$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    target = null;
  }

  protected void unbind(T target) {
    target.rvReviews = null;
  }
}
