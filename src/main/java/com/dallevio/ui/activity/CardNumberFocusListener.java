/*
 * Validates the card number when its field loses focus and, in CPA mode, starts the installment
 * lookup once the number passes.
 */
package com.dallevio.ui.activity;

import android.view.View;

import com.dallevio.ui.validator.CreditCardValidator;

class CardNumberFocusListener implements View.OnFocusChangeListener {

    final CardEditActivity activity;

    CardNumberFocusListener(CardEditActivity pActivity) {
        activity = pActivity;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus neither validates nor fetches.
        if (!hasFocus) {
            CreditCardValidator lValidator = new CreditCardValidator();
            boolean lValid = lValidator.isValidCard(activity.tilCardNumber, activity, false);
            if (lValid && activity.isCPA) {
                activity.listInstallment();
            }
        }
    }
}
