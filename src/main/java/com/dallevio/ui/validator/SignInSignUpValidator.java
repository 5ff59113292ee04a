/*
 * Checks sign-in and sign-up fields (name, email and password) in the given order, with the
 * sign-in and sign-up ids of email and password sharing the same rules. The first failing layout
 * shows its error, stores showError's result and breaks the loop. Every passing layout has its
 * error cleared.
 */
package com.dallevio.ui.validator;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

public class SignInSignUpValidator extends BaseValidator {

    @Override
    public boolean validateAll(Activity vActivity, boolean vIsToastMessage, TextInputLayout... vTextInputLayouts) {

        boolean isValid = true;

        for (TextInputLayout layout : vTextInputLayouts) {

            EditText editText = getEditTextIntoTextInputLayout(layout);

            if (editText.getId() == R.id.et_name && isNullOrEmpty(editText)) {

                editText.requestFocusFromTouch();
                isValid = showError(layout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.validacao_campo_obrigatorio, vActivity.getResources().getString(R.string.nome)));
                break;

            } else if ((editText.getId() == R.id.et_email || editText.getId() == R.id.et_email_signup) && !new EmailValidator().validate(editText)) {

                editText.requestFocusFromTouch();
                isValid = showError(layout, vIsToastMessage, vActivity, R.string.validacao_email_invalido);
                break;

            } else if (editText.getId() == R.id.et_password || editText.getId() == R.id.et_password_signup) {
                // Six characters is the minimum. Since this outer test holds, exactly one inner
                // branch fires: short non-empty text gets the invalid-password message, and empty
                // text gets the required-field message.
                if (isNullOrEmpty(editText) || editText.getText().toString().length() < 6) {

                    editText.requestFocusFromTouch();

                    if (!isNullOrEmpty(editText) && editText.getText().toString().length() < 6) {

                        isValid = showError(layout, vIsToastMessage, vActivity, R.string.validacao_senha_invalido);
                        break;

                    } else if (isNullOrEmpty(editText)) {

                        isValid = showError(layout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.validacao_campo_obrigatorio, vActivity.getResources().getString(R.string.senha)));
                        break;
                    }

                }

            }

            hideError(layout, vActivity);
        }

        // True when no layout failed or when no layouts were passed.
        return isValid;
    }

}
