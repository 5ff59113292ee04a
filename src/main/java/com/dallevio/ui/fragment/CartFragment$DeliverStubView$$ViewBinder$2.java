package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Search-zip button click. The debouncing base class lets only the first of several rapid taps
 * reach doClick.
 */
class CartFragment$DeliverStubView$$ViewBinder$2 extends DebouncingOnClickListener {
    final CartFragment$DeliverStubView$$ViewBinder this$0;
    final CartFragment$DeliverStubView val$target;

    CartFragment$DeliverStubView$$ViewBinder$2(CartFragment$DeliverStubView$$ViewBinder this$0, CartFragment$DeliverStubView cartFragment$DeliverStubView) {
        this.this$0 = this$0;
        this.val$target = cartFragment$DeliverStubView;
    }

    public void doClick(View view) {
        this.val$target.onClickSearchZip();
    }
}
