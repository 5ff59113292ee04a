/*
 * Validates the security code each time its field gains or loses focus, handing the focus state to
 * the validator.
 */
package com.dallevio.ui.activity;

import android.view.View;

import com.dallevio.ui.validator.CreditCardValidator;

class SecurityCodeFocusListener implements View.OnFocusChangeListener {

    final CardEditActivity activity;

    SecurityCodeFocusListener(CardEditActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        CreditCardValidator lValidator = new CreditCardValidator();
        lValidator.validateSecurityCode(activity.tilSecurityCode, activity, hasFocus);
    }
}
