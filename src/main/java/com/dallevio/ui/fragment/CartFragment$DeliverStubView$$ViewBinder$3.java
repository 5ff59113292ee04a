package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Fill-address button click. The clicked view is passed on so the keyboard can be closed against
 * it.
 */
class CartFragment$DeliverStubView$$ViewBinder$3 extends DebouncingOnClickListener {
    final CartFragment$DeliverStubView$$ViewBinder this$0;
    final CartFragment$DeliverStubView val$target;

    CartFragment$DeliverStubView$$ViewBinder$3(CartFragment$DeliverStubView$$ViewBinder this$0, CartFragment$DeliverStubView cartFragment$DeliverStubView) {
        this.this$0 = this$0;
        this.val$target = cartFragment$DeliverStubView;
    }

    public void doClick(View view) {
        this.val$target.onClickFillAddress(view);
    }
}
