/*
 * Undoes the payment stub bindings by clearing the complete button's click listener and nulling
 * the card number field, its layout and the button. A second unbind() throws because target is
 * already null.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

public class CartFragment$PaymentStubView$$ViewBinder$InnerUnbinder<T extends CartFragment$PaymentStubView> implements Unbinder {
    View completeView;
    private T target;

    protected CartFragment$PaymentStubView$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    public final void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        unbind(this.target);
        this.target = null;
    }

    protected void unbind(T target) {
        target.etCardNumber = null;
        target.tilCardNumber = null;
        this.completeView.setOnClickListener(null);
        target.btnCompletePaymentMethod = null;
    }
}
