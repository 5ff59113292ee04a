package com.dallevio.ui.activity;

import butterknife.Unbinder;

/**
 * Clears the shared offer views; the subclass unbinders clear their own after calling this.
 */
public class OfferCommonActivity$$ViewBinder$InnerUnbinder<T extends OfferCommonActivity> implements Unbinder {
  private T target;

  protected OfferCommonActivity$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // A second unbind throws, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    target = null;
  }

  protected void unbind(T target) {
    target.mToolbar = null;
    target.btnBuy = null;
  }
}
