package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Overflow button click. The clicked view is passed on so the address menu can anchor to it.
 */
class CartFragment$DeliverStubViewFilled$$ViewBinder$1 extends DebouncingOnClickListener {
    final CartFragment$DeliverStubViewFilled$$ViewBinder this$0;
    final CartFragment$DeliverStubViewFilled val$target;

    CartFragment$DeliverStubViewFilled$$ViewBinder$1(CartFragment$DeliverStubViewFilled$$ViewBinder this$0, CartFragment$DeliverStubViewFilled cartFragment$DeliverStubViewFilled) {
        this.this$0 = this$0;
        this.val$target = cartFragment$DeliverStubViewFilled;
    }

    public void doClick(View view) {
        this.val$target.showPopUpMenuOptions(view);
    }
}
