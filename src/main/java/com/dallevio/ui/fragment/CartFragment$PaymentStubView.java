/*
 * Holds the cart's payment step before a card is saved. The constructor binds its widgets, and the
 * complete button opens the fragment's card editor with the typed card number.
 */
package com.dallevio.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class CartFragment$PaymentStubView {
    @BindView(R.id.btn_complete_payment_method)
    Button btnCompletePaymentMethod;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    final CartFragment fragment;
    @BindView(R.id.til_card_number)
    TextInputLayout tilCardNumber;

    public CartFragment$PaymentStubView(CartFragment abstractFragment, View view) {
        this.fragment = abstractFragment;
        ButterKnife.bind(this, view);
    }

    @OnClick({2131755742})
    void completePaymentMethod() {
        // The text is passed as it stands, even if empty, because no check happens here.
        this.fragment.openCardEditActivity(this.etCardNumber.getText().toString());
    }
}
