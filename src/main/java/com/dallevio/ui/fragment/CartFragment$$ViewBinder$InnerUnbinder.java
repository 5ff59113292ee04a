/*
 * Undoes CartFragment$$ViewBinder. unbind() nulls every view field the binder set on the fragment
 * and removes the click listeners from the four views the binder recorded here. It works once per
 * binding, and a second call throws.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

/**
 * Clears the views set by CartFragment$$ViewBinder and detaches its four click listeners.
 */
public class CartFragment$$ViewBinder$InnerUnbinder<T extends CartFragment> implements Unbinder {
  /**
   * The binder fills these four during bind, before anyone can call unbind.
   */
  View viewUsageTerms;
  View viewPrivacyPolicy;
  View viewCalculateShipping;
  View viewFinishOrder;
  private T target;

  protected CartFragment$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // target doubles as the "still bound" flag: it becomes null after the first unbind, so a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    target = null;
  }

  /**
   * Protected so that a subclass can clear further fields. The fields are cleared first, then the
   * listeners.
   */
  protected void unbind(T target) {
    target.containerAcceptTerms = null;
    target.containerProductDetails = null;
    target.cbOptIn = null;
    target.tvMsgAcceptTerms = null;
    target.elShipping = null;
    target.tvFinancingPrice = null;
    target.spQuantity = null;
    target.tvProductName = null;
    target.tvUnitPrice = null;
    target.tvPromptPrice = null;
    target.tvLabelVariations = null;
    target.tvStoreName = null;
    target.tvInstallments = null;
    target.tvHeaderShipping = null;
    target.contentShippingForm = null;
    target.contentShippingOptions = null;
    target.mScrollView = null;
    target.rgShippingOptions = null;
    target.etZipCodeShipping = null;
    target.tilZipCodeShipping = null;
    target.tvSellerTerms = null;
    target.vsProfile = null;
    target.vsDeliver = null;
    target.vsPayment = null;
    target.btnFinishOrder = null;
    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the fragment.
    viewUsageTerms.setOnClickListener(null);
    viewPrivacyPolicy.setOnClickListener(null);
    viewCalculateShipping.setOnClickListener(null);
    viewFinishOrder.setOnClickListener(null);
  }
}
