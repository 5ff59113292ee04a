/*
 * Undoes the bindings made for the delivery stub view by detaching the three listeners it kept
 * views for and nulling the target's view fields.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

public class CartFragment$DeliverStubView$$ViewBinder$InnerUnbinder<T extends CartFragment$DeliverStubView> implements Unbinder {
    View fillAddressView;
    private T target;
    View searchZipView;
    View zipCodeView;

    protected CartFragment$DeliverStubView$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    /**
     * A null target means the bindings were already cleared, so a second call throws instead of
     * touching views that were released.
     */
    public final void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        unbind(this.target);
        this.target = null;
    }

    protected void unbind(T target) {
        this.zipCodeView.setOnFocusChangeListener(null);
        target.etZipCodeDeliver = null;
        target.tilZipCodeDeliver = null;
        this.searchZipView.setOnClickListener(null);
        target.btnSearchZip = null;
        this.fillAddressView.setOnClickListener(null);
        target.btnFillAddress = null;
    }
}
