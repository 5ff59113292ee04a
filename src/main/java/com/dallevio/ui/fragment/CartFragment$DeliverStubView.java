/*
 * Holds the widgets of the cart's delivery step before an address exists and handles their events
 * for the owning CartFragment. The constructor binds the annotated fields and handlers from the
 * given view, so it must run before any handler fires. The handlers log an analytics event and
 * open an external zip lookup page or the fragment's address editor. They also switch between the
 * two buttons as the zip field gains or loses focus.
 */
package com.dallevio.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dallevio.ui.validator.AddressValidator;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.tracker.GAUtil;

public class CartFragment$DeliverStubView {
    @BindView(R.id.btn_fill_address)
    Button btnFillAddress;
    @BindView(R.id.btn_search_zip)
    Button btnSearchZip;
    @BindView(R.id.et_zipCode)
    EditText etZipCodeDeliver;
    final CartFragment fragment;
    @BindView(R.id.til_zipcode)
    TextInputLayout tilZipCodeDeliver;

    public CartFragment$DeliverStubView(CartFragment abstractFragment, View view) {
        this.fragment = abstractFragment;
        ButterKnife.bind(this, view);
    }

    @OnClick({2131755730})
    void onClickSearchZip() {
        GAUtil.with(this.fragment.getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Buscar CEP no site Correios");
        // Uses an implicit VIEW intent, so whichever app handles web links opens the lookup page.
        this.fragment.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://m.correios.com.br/movel/buscaCepConfirma.do")));
    }

    @OnClick({2131755731})
    void onClickFillAddress(View view) {
        GAUtil.with(this.fragment.getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_OCB, "Preencher Endere\u00e7o");
        this.fragment.openAddressEditActivity(this.fragment.mDeliverStubView.etZipCodeDeliver.getText().toString());
        KeyboardUtil.close(this.fragment.getActivity(), view);
    }

    @OnFocusChange({2131755430})
    void onFocusChangeZipCodeDeliver(View view, boolean hasFocus) {
        if (hasFocus) {
            CharSequence text = ((EditText) view).getText();
            if (TextUtils.isEmpty(text)) {
                this.fragment.mDeliverStubView.btnFillAddress.setVisibility(View.GONE);
                this.fragment.mDeliverStubView.btnSearchZip.setVisibility(View.VISIBLE);
            } else if (text.length() < 9 || this.fragment.mSavedInstanceState != null || (this.fragment.mCpaResponse.getShippingStep() != null && !this.fragment.mCpaResponse.getShippingStep().getShipping().isEmpty())) {
                this.fragment.mDeliverStubView.btnFillAddress.setVisibility(View.VISIBLE);
                this.fragment.mDeliverStubView.btnSearchZip.setVisibility(View.GONE);
            } else {
                // A complete zip code with no shipping yet opens the address form directly
                this.fragment.openAddressEditActivity(text.toString());
                KeyboardUtil.close(this.fragment.getActivity(), view);
            }
        } else {
            this.fragment.mDeliverStubView.btnFillAddress.setVisibility(View.GONE);
            this.fragment.mDeliverStubView.btnSearchZip.setVisibility(View.GONE);
        }
        // Runs when focus is gained or lost, including after the address editor has been opened.
        new AddressValidator().validateCEP(this.tilZipCodeDeliver, this.fragment.getActivity(), hasFocus);
    }
}
