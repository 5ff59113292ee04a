/*
 * Checks a report form's message and email fields in the given order. It stops at the first
 * failure after showing its error, and clears the error of each layout that passes.
 */
package com.dallevio.ui.validator;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

public class ReportIssueValidator extends BaseValidator {

    @Override
    public boolean validateAll(Activity vActivity, boolean vIsToastMessage, TextInputLayout... vTextInputLayouts) {

        boolean isValid = true;

        for (TextInputLayout layout : vTextInputLayouts) {

            EditText editText = getEditTextIntoTextInputLayout(layout);

            // An empty message gets the required-field message, the email must pass
            // EmailValidator, and other ids always pass.
            if (editText.getId() == R.id.et_message && isNullOrEmpty(editText)) {

                editText.requestFocusFromTouch();
                isValid = showError(layout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.validacao_campo_obrigatorio, vActivity.getResources().getString(R.string.nome)));
                break;

            } else if (editText.getId() == R.id.et_email && !new EmailValidator().validate(editText)) {

                editText.requestFocusFromTouch();
                isValid = showError(layout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.validacao_email_invalido));
                break;
            }

            hideError(layout, vActivity);
        }

        // Stays true unless a check broke the loop, in which case it holds showError's result.
        return isValid;
    }
}
