package com.dallevio.ui.fragment;

import android.view.View;

/**
 * Forwards focus changes of the CPF field to onFocusChangeCpf. The view argument is ignored.
 */
class CartFragment$ProfileStubView$$ViewBinder$1 implements View.OnFocusChangeListener {
  final CartFragment$ProfileStubView$$ViewBinder this$0;

  final CartFragment$ProfileStubView val$target;

  CartFragment$ProfileStubView$$ViewBinder$1(CartFragment$ProfileStubView$$ViewBinder binder, CartFragment$ProfileStubView target) {

    this.this$0 = binder;
    this.val$target = target;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    val$target.onFocusChangeCpf(hasFocus);

  }
}
