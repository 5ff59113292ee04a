/*
 * Binds the filled delivery view's overflow button, container and address text to views found in
 * source, and routes overflow clicks to showPopUpMenuOptions. bind records the overflow view in a
 * new unbinder before attaching the debounced listener, so unbind can remove that listener later.
 * The container and text view only have their fields set. The returned unbinder is the only handle
 * for undoing these bindings.
 */
package com.dallevio.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CartFragment$DeliverStubViewFilled$$ViewBinder<T extends CartFragment$DeliverStubViewFilled> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        CartFragment$DeliverStubViewFilled$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView reports this description text if the id is absent from source.
        View view = (View) finder.findRequiredView(source, R.id.btn_more_options_deliver, "field 'btnOverflow' and method 'showPopUpMenuOptions'");
        target.btnOverflow = (ImageButton) finder.castView(view, R.id.btn_more_options_deliver, "field 'btnOverflow'");
        unbinder.overflowView = view;
        view.setOnClickListener(new OverflowClickListener(this, target));
        target.containerStepDeliverFilled = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.container_step_deliver_filled, "field 'containerStepDeliverFilled'"), R.id.container_step_deliver_filled, "field 'containerStepDeliverFilled'");
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        return unbinder;
    }

    protected CartFragment$DeliverStubViewFilled$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new CartFragment$DeliverStubViewFilled$$ViewBinder$InnerUnbinder<>(target);
    }

    static class OverflowClickListener extends DebouncingOnClickListener {
        final CartFragment$DeliverStubViewFilled$$ViewBinder binder;
        final CartFragment$DeliverStubViewFilled target;

        OverflowClickListener(CartFragment$DeliverStubViewFilled$$ViewBinder binder, CartFragment$DeliverStubViewFilled target) {
            this.binder = binder;
            this.target = target;
        }

        /**
         * Passes the clicked view on, and showPopUpMenuOptions hands it and its id to the popup
         * menu helper.
         */
        public void doClick(View view) {
            this.target.showPopUpMenuOptions(view);
        }
    }
}
