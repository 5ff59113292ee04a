/*
 * Binds the delivery stub view's fields to views found in source and wires their events back to
 * the target. bind looks up each required view by id and casts it into the matching field. It
 * stores in an unbinder each view that gets a listener, then attaches a focus listener to the zip
 * field and debounced click listeners to the two buttons. The returned unbinder reverses all of
 * this. The three listener classes only forward to the target's handler methods.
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

public class CartFragment$DeliverStubView$$ViewBinder<T extends CartFragment$DeliverStubView> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        CartFragment$DeliverStubView$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with this description if the id is missing. The same view object
        // is then reused for the field cast, the unbinder and the listener.
        View view = (View) finder.findRequiredView(source, R.id.et_zipCode, "field 'etZipCodeDeliver' and method 'onFocusChangeZipCodeDeliver'");
        target.etZipCodeDeliver = (EditText) finder.castView(view, R.id.et_zipCode, "field 'etZipCodeDeliver'");
        // Kept so the unbinder can later clear this view's focus listener, even after the target's
        // field has been nulled.
        unbinder.zipCodeView = view;
        view.setOnFocusChangeListener(new ZipCodeFocusListener(this, target));
        // The input layout gets no listener, so it is not recorded in the unbinder and only its
        // field is cleared.
        target.tilZipCodeDeliver = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_zipcode, "field 'tilZipCodeDeliver'"), R.id.til_zipcode, "field 'tilZipCodeDeliver'");
        view = (View) finder.findRequiredView(source, R.id.btn_search_zip, "field 'btnSearchZip' and method 'onClickSearchZip'");
        target.btnSearchZip = (Button) finder.castView(view, R.id.btn_search_zip, "field 'btnSearchZip'");
        unbinder.searchZipView = view;
        view.setOnClickListener(new SearchZipClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.btn_fill_address, "field 'btnFillAddress' and method 'onClickFillAddress'");
        target.btnFillAddress = (Button) finder.castView(view, R.id.btn_fill_address, "field 'btnFillAddress'");
        unbinder.fillAddressView = view;
        view.setOnClickListener(new FillAddressClickListener(this, target));
        return unbinder;
    }

    protected CartFragment$DeliverStubView$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new CartFragment$DeliverStubView$$ViewBinder$InnerUnbinder<>(target);
    }

    /**
     * Forwards every focus change, whether gained or lost, passing the view and the flag on
     * unchanged.
     */
    static class ZipCodeFocusListener implements View.OnFocusChangeListener {
        final CartFragment$DeliverStubView$$ViewBinder binder;
        final CartFragment$DeliverStubView target;

        ZipCodeFocusListener(CartFragment$DeliverStubView$$ViewBinder binder, CartFragment$DeliverStubView target) {
            this.binder = binder;
            this.target = target;
        }

        public void onFocusChange(View view, boolean hasFocus) {
            this.target.onFocusChangeZipCodeDeliver(view, hasFocus);
        }
    }

    /**
     * DebouncingOnClickListener filters rapid repeat clicks before doClick runs. This listener
     * calls the handler without passing the view.
     */
    static class SearchZipClickListener extends DebouncingOnClickListener {
        final CartFragment$DeliverStubView$$ViewBinder binder;
        final CartFragment$DeliverStubView target;

        SearchZipClickListener(CartFragment$DeliverStubView$$ViewBinder binder, CartFragment$DeliverStubView target) {
            this.binder = binder;
            this.target = target;
        }

        public void doClick(View view) {
            this.target.onClickSearchZip();
        }
    }

    static class FillAddressClickListener extends DebouncingOnClickListener {
        final CartFragment$DeliverStubView$$ViewBinder binder;
        final CartFragment$DeliverStubView target;

        FillAddressClickListener(CartFragment$DeliverStubView$$ViewBinder binder, CartFragment$DeliverStubView target) {
            this.binder = binder;
            this.target = target;
        }

        public void doClick(View view) {
            this.target.onClickFillAddress(view);
        }
    }
}
