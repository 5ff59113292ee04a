package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Overflow click on the filled payment step. Unlike the delivery version, no view is passed to the
 * handler.
 */
class CartFragment$PaymentStubViewFilled$$ViewBinder$1 extends DebouncingOnClickListener {
    final CartFragment$PaymentStubViewFilled$$ViewBinder this$0;
    final CartFragment$PaymentStubViewFilled val$target;

    CartFragment$PaymentStubViewFilled$$ViewBinder$1(CartFragment$PaymentStubViewFilled$$ViewBinder this$0, CartFragment$PaymentStubViewFilled cartFragment$PaymentStubViewFilled) {
        this.this$0 = this$0;
        this.val$target = cartFragment$PaymentStubViewFilled;
    }

    public void doClick(View view) {
        this.val$target.showPopUpMenuOptions();
    }
}
