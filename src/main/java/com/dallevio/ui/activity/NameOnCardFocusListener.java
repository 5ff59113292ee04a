/*
 * Checks that the name on the card is filled in whenever its field gains or loses focus, passing
 * the nome string resource and the focus state to the validator.
 */
package com.dallevio.ui.activity;

import android.view.View;

import br.com.buscape.MainPack.R;

import com.dallevio.ui.validator.ProfileValidator;

class NameOnCardFocusListener implements View.OnFocusChangeListener {

    final CardEditActivity activity;

    NameOnCardFocusListener(CardEditActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ProfileValidator lValidator = new ProfileValidator();
        lValidator.isNotNullAndNotEmpty(activity.tilNameOnCard, activity, hasFocus, R.string.nome);
    }
}
