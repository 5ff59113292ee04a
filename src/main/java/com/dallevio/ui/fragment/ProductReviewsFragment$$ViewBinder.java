/*
 * Binds the fragment's review list field to the view with the platform list id found in the given
 * source, and returns an unbinder that later clears that field.
 */
package com.dallevio.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ProductReviewsFragment$$ViewBinder<T extends ProductReviewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ProductReviewsFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source, so the field is assigned only
    // when the view exists.
    view = finder.findRequiredView(source, android.R.id.list, "field 'rvReviews'");
    target.rvReviews = (RecyclerView) finder.castView(view, android.R.id.list, "field 'rvReviews'");
    return unbinder;
  }

  protected ProductReviewsFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new ProductReviewsFragment$$ViewBinder$InnerUnbinder<T>(target);
  }
}
