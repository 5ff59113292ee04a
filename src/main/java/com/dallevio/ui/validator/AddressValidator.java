/*
 * Checks a set of address fields in order, choosing the rule for each field by its EditText id,
 * and stops at the first field that fails. A failing field gets its message through
 * BaseValidator.showError, which returns false, so the method returns false at once. A passing
 * field has its error cleared with hideError. The method returns true only when every layout has
 * passed.
 */
package com.dallevio.ui.validator;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

public class AddressValidator extends BaseValidator {

    @Override
    public boolean validateAll(Activity activity, boolean error, TextInputLayout... textInputLayout) {
        // Forwards to the four-argument form, passing error as the focus flag and false for
        // isOtherAddress.
        return validateAll(activity, error, false, textInputLayout);
    }

    public boolean validateAll(Activity activity, boolean focus, boolean isOtherAddress, TextInputLayout... textInputLayout) {

        // Layouts are checked in the order given, so the earliest failing field is the one
        // reported. Fields after it keep whatever error state they already had.
        for (TextInputLayout layout : textInputLayout) {
            EditText editText = getEditTextIntoTextInputLayout(layout);

            // Any zip code that CepValidator rejects, whether empty or badly formed, gets the
            // required-field message built from the cep label.
            if (editText.getId() == R.id.et_zipCode) {
                CepValidator cepValidator = new CepValidator();

                if (!cepValidator.validate(editText)) {
                    editText.requestFocusFromTouch();
                    return showError(layout, focus, activity, activity.getResources()
                            .getString(R.string.validacao_campo_obrigatorio,
                                    activity.getResources().getString(R.string.cep)));
                }

            }
            if (editText.getId() == R.id.et_address) {
                if (isNullOrEmpty(editText)) {
                    editText.requestFocusFromTouch();
                    return showError(layout, focus, activity, activity.getResources()
                            .getString(R.string.validacao_campo_obrigatorio,
                                    activity.getResources().getString(R.string.endereco)));
                }
            }
            // Focus is requested here before the value is checked, so this field takes touch focus
            // even when it passes.
            if (editText.getId() == R.id.et_address_number) {
                editText.requestFocusFromTouch();
                if (isNullOrEmpty(editText)) {
                    return showError(layout, focus, activity, activity.getResources()
                            .getString(R.string.validacao_campo_obrigatorio,
                                    activity.getResources().getString(R.string.numero)));
                } else {
                    // Expects digits only. Letters or values outside the int range count as 0
                    // and are rejected below.
                    int result;
                    try {
                        result = Integer.parseInt(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        result = 0;
                    }
                    // The value must parse to a positive int. "7" and "007" pass, while "0", "-3"
                    // and "12A" all end up at or below 0 and get the invalid-value message, not
                    // the required-field one.
                    if (result <= 0) {
                        return showError(layout, focus, activity, activity.getResources()
                                .getString(R.string.validacao_campo_invalido,
                                        activity.getResources().getString(R.string.numero)));
                    }
                }
            }
            if (editText.getId() == R.id.et_neighborhood) {
                if (isNullOrEmpty(editText)) {
                    editText.requestFocusFromTouch();
                    return showError(layout, focus, activity, activity.getResources()
                            .getString(R.string.validacao_campo_obrigatorio,
                                    activity.getResources().getString(R.string.bairro)));
                }
            }
            if (editText.getId() == R.id.et_city) {
                if (isNullOrEmpty(editText)) {
                    editText.requestFocusFromTouch();
                    return showError(layout, focus, activity, activity.getResources()
                            .getString(R.string.validacao_campo_obrigatorio,
                                    activity.getResources().getString(R.string.cidade)));
                }
            }
            if (editText.getId() == R.id.et_receiver) {
                if (isNullOrEmpty(editText)) {
                    editText.requestFocusFromTouch();
                    return showError(layout, focus, activity, activity.getResources()
                            .getString(R.string.validacao_campo_obrigatorio,
                                    activity.getResources().getString(R.string.destinatario)));
                }
            }

            /*
             * Retirando o erro, caso o mesmo nao exista
             */
            hideError(layout, activity);
        }

        // Reached only after every layout has passed. A layout whose EditText id matches none of
        // the cases above counts as passing and only has its error cleared.
        return true;
    }
}
