package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Complete-payment button click. The click is debounced, then completePaymentMethod runs on the
 * stub captured at bind time.
 */
class CartFragment$PaymentStubView$$ViewBinder$1 extends DebouncingOnClickListener {
    final CartFragment$PaymentStubView$$ViewBinder this$0;
    final CartFragment$PaymentStubView val$target;

    CartFragment$PaymentStubView$$ViewBinder$1(CartFragment$PaymentStubView$$ViewBinder this$0, CartFragment$PaymentStubView cartFragment$PaymentStubView) {
        this.this$0 = this$0;
        this.val$target = cartFragment$PaymentStubView;
    }

    public void doClick(View view) {
        this.val$target.completePaymentMethod();
    }
}
