package com.dallevio.ui.fragment;

import android.view.View;

/**
 * Forwards focus changes on the zip code field to the stub captured at bind time. The stub stays
 * referenced until unbind clears this listener.
 */
class CartFragment$DeliverStubView$$ViewBinder$1 implements View.OnFocusChangeListener {
    final CartFragment$DeliverStubView$$ViewBinder this$0;
    final CartFragment$DeliverStubView val$target;

    CartFragment$DeliverStubView$$ViewBinder$1(CartFragment$DeliverStubView$$ViewBinder this$0, CartFragment$DeliverStubView cartFragment$DeliverStubView) {
        this.this$0 = this$0;
        this.val$target = cartFragment$DeliverStubView;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        this.val$target.onFocusChangeZipCodeDeliver(view, hasFocus);
    }
}
