package com.dallevio.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CartFragment$DeliverStubView$$ViewBinder<T extends CartFragment$DeliverStubView> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that each view with a listener can be recorded on it as
        // it is bound.
        CartFragment$DeliverStubView$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if the id is absent from source, and castView fails on a wrong
        // type. A layout change therefore breaks binding at once.
        View view = (View) finder.findRequiredView(source, R.id.et_zipCode, "field 'etZipCodeDeliver' and method 'onFocusChangeZipCodeDeliver'");
        target.etZipCodeDeliver = (EditText) finder.castView(view, R.id.et_zipCode, "field 'etZipCodeDeliver'");
        unbinder.zipCodeView = view;
        view.setOnFocusChangeListener(new CartFragment$DeliverStubView$$ViewBinder$1(this, target));
        // The TextInputLayout gets no listener, so no view for it is kept on the unbinder.
        target.tilZipCodeDeliver = (TextInputLayout) finder.castView((View) finder.findRequiredView(source, R.id.til_zipcode, "field 'tilZipCodeDeliver'"), R.id.til_zipcode, "field 'tilZipCodeDeliver'");
        view = (View) finder.findRequiredView(source, R.id.btn_search_zip, "field 'btnSearchZip' and method 'onClickSearchZip'");
        target.btnSearchZip = (Button) finder.castView(view, R.id.btn_search_zip, "field 'btnSearchZip'");
        unbinder.searchZipView = view;
        view.setOnClickListener(new CartFragment$DeliverStubView$$ViewBinder$2(this, target));
        view = (View) finder.findRequiredView(source, R.id.btn_fill_address, "field 'btnFillAddress' and method 'onClickFillAddress'");
        target.btnFillAddress = (Button) finder.castView(view, R.id.btn_fill_address, "field 'btnFillAddress'");
        unbinder.fillAddressView = view;
        view.setOnClickListener(new CartFragment$DeliverStubView$$ViewBinder$3(this, target));
        return unbinder;
    }

    protected CartFragment$DeliverStubView$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new CartFragment$DeliverStubView$$ViewBinder$InnerUnbinder<>(target);
    }
}
