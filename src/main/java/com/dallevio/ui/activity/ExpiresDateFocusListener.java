/*
 * Re-validates the expiry date each time its field gains or loses focus, passing the focus state
 * to the validator.
 */
package com.dallevio.ui.activity;

import android.view.View;

import com.dallevio.ui.validator.CreditCardValidator;

class ExpiresDateFocusListener implements View.OnFocusChangeListener {

    final CardEditActivity activity;

    ExpiresDateFocusListener(CardEditActivity pActivity) {
        activity = pActivity;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        CreditCardValidator lValidator = new CreditCardValidator();
        lValidator.isValidExpirationDate(activity.tilExpiresDate, activity, hasFocus);
    }
}
