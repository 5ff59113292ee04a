/*
 * Finds each cart view in source through the Finder, casts it and stores it in the matching
 * CartFragment field. It then attaches debounced click listeners to four views that call back into
 * the fragment. bind returns the InnerUnbinder it filled with those four views, and that object is
 * the only handle for clearing the fields and listeners later.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for the cart screen: every annotated field of CartFragment and its four clicks
 * (terms of use, privacy policy, shipping calculation, finish order).
 */
public class CartFragment$$ViewBinder<T extends CartFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, and castView throws when the view
   * has the wrong type, so a layout mismatch fails here at bind time.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first, so each clickable view can be recorded in it as soon as it is
    // found.
    CartFragment$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
    // view is reused for each of the four clickable lookups.
    View view;
    // The description strings appear only in the error raised for a missing or mistyped view.
    target.containerAcceptTerms = finder.castView(finder.<View>findRequiredView(source, R.id.container_accept_terms, "field 'containerAcceptTerms'"), R.id.container_accept_terms, "field 'containerAcceptTerms'");
    // The field and id names differ here: containerProductDetails is bound to
    // container_row_list_product.
    target.containerProductDetails = finder.castView(finder.<View>findRequiredView(source, R.id.container_row_list_product, "field 'containerProductDetails'"), R.id.container_row_list_product, "field 'containerProductDetails'");
    target.cbOptIn = finder.castView(finder.<View>findRequiredView(source, R.id.cb_opt_in, "field 'cbOptIn'"), R.id.cb_opt_in, "field 'cbOptIn'");
    target.tvMsgAcceptTerms = finder.castView(finder.<View>findRequiredView(source, R.id.tv_msg_accept_terms, "field 'tvMsgAcceptTerms'"), R.id.tv_msg_accept_terms, "field 'tvMsgAcceptTerms'");
    target.elShipping = finder.castView(finder.<View>findRequiredView(source, R.id.expandable_layout_shipping, "field 'elShipping'"), R.id.expandable_layout_shipping, "field 'elShipping'");
    target.tvFinancingPrice = finder.castView(finder.<View>findRequiredView(source, R.id.tv_financing_price, "field 'tvFinancingPrice'"), R.id.tv_financing_price, "field 'tvFinancingPrice'");
    target.spQuantity = finder.castView(finder.<View>findRequiredView(source, R.id.sp_quantity, "field 'spQuantity'"), R.id.sp_quantity, "field 'spQuantity'");
    target.tvProductName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'"), R.id.tv_product_name, "field 'tvProductName'");
    target.tvUnitPrice = finder.castView(finder.<View>findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'"), R.id.tv_unit_price, "field 'tvUnitPrice'");
    target.tvPromptPrice = finder.castView(finder.<View>findRequiredView(source, R.id.tv_prompt_price, "field 'tvPromptPrice'"), R.id.tv_prompt_price, "field 'tvPromptPrice'");
    // tvLabelVariations is bound to tv_variation.
    target.tvLabelVariations = finder.castView(finder.<View>findRequiredView(source, R.id.tv_variation, "field 'tvLabelVariations'"), R.id.tv_variation, "field 'tvLabelVariations'");
    // tvStoreName is bound to tv_seller_name.
    target.tvStoreName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_seller_name, "field 'tvStoreName'"), R.id.tv_seller_name, "field 'tvStoreName'");
    target.tvInstallments = finder.castView(finder.<View>findRequiredView(source, R.id.tv_installments, "field 'tvInstallments'"), R.id.tv_installments, "field 'tvInstallments'");
    target.tvHeaderShipping = finder.castView(finder.<View>findRequiredView(source, R.id.tv_header_shipping, "field 'tvHeaderShipping'"), R.id.tv_header_shipping, "field 'tvHeaderShipping'");
    target.contentShippingForm = finder.castView(finder.<View>findRequiredView(source, R.id.content_shipping_form, "field 'contentShippingForm'"), R.id.content_shipping_form, "field 'contentShippingForm'");
    target.contentShippingOptions = finder.castView(finder.<View>findRequiredView(source, R.id.content_shipping_options, "field 'contentShippingOptions'"), R.id.content_shipping_options, "field 'contentShippingOptions'");
    target.mScrollView = finder.castView(finder.<View>findRequiredView(source, R.id.scrollview, "field 'mScrollView'"), R.id.scrollview, "field 'mScrollView'");
    target.rgShippingOptions = finder.castView(finder.<View>findRequiredView(source, R.id.rg_shipping, "field 'rgShippingOptions'"), R.id.rg_shipping, "field 'rgShippingOptions'");
    target.etZipCodeShipping = finder.castView(finder.<View>findRequiredView(source, R.id.et_zip_code_shipping, "field 'etZipCodeShipping'"), R.id.et_zip_code_shipping, "field 'etZipCodeShipping'");
    target.tilZipCodeShipping = finder.castView(finder.<View>findRequiredView(source, R.id.til_zip_code_shipping, "field 'tilZipCodeShipping'"), R.id.til_zip_code_shipping, "field 'tilZipCodeShipping'");
    // tvSellerTerms is bound to tv_termos_compra_lojista.
    target.tvSellerTerms = finder.castView(finder.<View>findRequiredView(source, R.id.tv_termos_compra_lojista, "field 'tvSellerTerms'"), R.id.tv_termos_compra_lojista, "field 'tvSellerTerms'");
    target.vsProfile = finder.castView(finder.<View>findRequiredView(source, R.id.vs_step_profile, "field 'vsProfile'"), R.id.vs_step_profile, "field 'vsProfile'");
    target.vsDeliver = finder.castView(finder.<View>findRequiredView(source, R.id.vs_step_deliver, "field 'vsDeliver'"), R.id.vs_step_deliver, "field 'vsDeliver'");
    target.vsPayment = finder.castView(finder.<View>findRequiredView(source, R.id.vs_step_payment, "field 'vsPayment'"), R.id.vs_step_payment, "field 'vsPayment'");
    // btn_finish_order is both a field and a click target, so one lookup serves both. Its
    // description names the field and the method, so the error points at either.
    view = finder.findRequiredView(source, R.id.btn_finish_order, "field 'btnFinishOrder' and method 'startCheckout'");
    target.btnFinishOrder = finder.castView(view, R.id.btn_finish_order, "field 'btnFinishOrder'");
    // The view is recorded here so that unbind can remove the listener set next.
    unbinder.viewFinishOrder = view;
    // The debouncing listener ignores a click that follows another before its reset is posted, so
    // a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // startCheckout is the same call the DEFAULT retry action replays.
        target.startCheckout();
      }
    });
    // The terms and privacy links have no field, only a click, so their views are kept only in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.tv_termos_uso, "method 'onClickUsageTerms'");
    unbinder.viewUsageTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUsageTerms();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_politica_privacidade, "method 'onClickPrivacyPolicy'");
    unbinder.viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacyPolicy();
      }
    });
    // The shipping button has no field either; its view is kept only so its listener can be
    // removed.
    view = finder.findRequiredView(source, R.id.btn_calculate_shipping, "method 'calculateShippping'");
    unbinder.viewCalculateShipping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calculateShippping();
      }
    });
    // The fields and listeners stay set until unbind is called on this returned object.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return an unbinder that clears extra fields.
   */
  protected CartFragment$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new CartFragment$$ViewBinder$InnerUnbinder<T>(target);
  }
}
