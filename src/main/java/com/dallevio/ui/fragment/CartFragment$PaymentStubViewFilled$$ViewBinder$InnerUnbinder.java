/*
 * Undoes the filled payment view's bindings by detaching the overflow button's click listener and
 * nulling the security code field and container, the overflow button, the card number text and the
 * two installments fields. unbind() works only once; a second call throws.
 */
package com.dallevio.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

public class CartFragment$PaymentStubViewFilled$$ViewBinder$InnerUnbinder<T extends CartFragment$PaymentStubViewFilled> implements Unbinder {
    View overflowView;
    private T target;

    protected CartFragment$PaymentStubViewFilled$$ViewBinder$InnerUnbinder(T target) {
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
        target.etSecurityCode = null;
        this.overflowView.setOnClickListener(null);
        target.btnOverflow = null;
        target.containerSecurityCode = null;
        target.tvCardNumber = null;
        target.tvLabelInstallments = null;
        target.spInstallments = null;
    }
}
