/*
 * Binds the payment stub's card number field, its input layout and the complete button to views
 * from source, and sends button clicks to completePaymentMethod. Only the button gets a listener,
 * so bind stores just that view in the unbinder before attaching a debounced click listener. A
 * missing id makes findRequiredView fail with the given description.
 */
package com.dallevio.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CartFragment$PaymentStubView$$ViewBinder<T extends CartFragment$PaymentStubView> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        CartFragment$PaymentStubView$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        target.etCardNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_card_number, "field 'etCardNumber'"), R.id.et_card_number, "field 'etCardNumber'");
        target.tilCardNumber = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_card_number, "field 'tilCardNumber'"), R.id.til_card_number, "field 'tilCardNumber'");
        View view = (View) finder.findRequiredView(source, R.id.btn_complete_payment_method, "field 'btnCompletePaymentMethod' and method 'completePaymentMethod'");
        target.btnCompletePaymentMethod = (Button) finder.castView(view, R.id.btn_complete_payment_method, "field 'btnCompletePaymentMethod'");
        // Stored before the listener is set, so unbind can detach the listener later.
        unbinder.completeView = view;
        view.setOnClickListener(new CompletePaymentClickListener(this, target));
        return unbinder;
    }

    protected CartFragment$PaymentStubView$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new CartFragment$PaymentStubView$$ViewBinder$InnerUnbinder<>(target);
    }

    /**
     * The debouncing base class filters rapid repeat clicks before doClick runs. doClick ignores
     * the view and calls the target's handler.
     */
    static class CompletePaymentClickListener extends DebouncingOnClickListener {
        final CartFragment$PaymentStubView$$ViewBinder binder;
        final CartFragment$PaymentStubView target;

        CompletePaymentClickListener(CartFragment$PaymentStubView$$ViewBinder binder, CartFragment$PaymentStubView target) {
            this.binder = binder;
            this.target = target;
        }

        public void doClick(View view) {
            this.target.completePaymentMethod();
        }
    }
}
