/*
 * Validates credit-card form fields held in TextInputLayouts: card number, name on card, expiry
 * date and security code. The inherited showError and hideError helpers show or clear each
 * layout's error. Each single-field check has a short overload that passes vIsToastMessage as
 * false. validateAll walks the layouts in the given order and stops at the first failing field, so
 * only one error is shown at a time. Passing vIsMandatory as true makes the single-field checks
 * skip validation and report success.
 */
package com.dallevio.ui.validator;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import com.dallevio.util.Util;

import java.text.SimpleDateFormat;

public class CreditCardValidator extends BaseValidator {

    public boolean isValidCard(TextInputLayout vTextInputLayout, Activity vActivity, boolean vIsMandatory) {
        return isValidCard(vTextInputLayout, false, vActivity, vIsMandatory);
    }

    /**
     * When vIsMandatory is true the CardValidator check is skipped and the field passes. Otherwise
     * a failure returns whatever showError returns for the invalid-card message.
     */
    public boolean isValidCard(TextInputLayout vTextInputLayout, boolean vIsToastMessage, Activity vActivity, boolean vIsMandatory) {

        boolean isValid = false;
        EditText editText = getEditTextIntoTextInputLayout(vTextInputLayout);

        if (vIsMandatory || new CardValidator().validate(editText)) {

            isValid = true;
            hideError(vTextInputLayout, vActivity);

        } else {

            isValid = showError(vTextInputLayout, vIsToastMessage, vActivity, R.string.validacao_cartao_credito_invalido);
        }

        return isValid;
    }

    public boolean validateSecurityCode(TextInputLayout vTextInputLayout, Activity vActivity, boolean vIsMandatory) {
        return validateSecurityCode(vTextInputLayout, false, vActivity, vIsMandatory);
    }

    public boolean validateSecurityCode(TextInputLayout vTextInputLayout, boolean vIsToastMessage, Activity vActivity, boolean vIsMandatory) {

        boolean isValid = false;
        EditText editText = getEditTextIntoTextInputLayout(vTextInputLayout);

        // An empty field fails with the generic required-field message naming the security code,
        // unless vIsMandatory is true.
        if (vIsMandatory || !isNullOrEmpty(editText)) {

            // Only length is checked: any text of three or more characters passes, so 12 fails
            // while 123 or 1234 pass.
            if (vIsMandatory || editText.getText().toString().length() >= 3) {

                isValid = true;
                hideError(vTextInputLayout, vActivity);

            } else {
                editText.requestFocusFromTouch();
                isValid = showError(vTextInputLayout, vIsToastMessage, vActivity, R.string.validacao_cartao_codigo_seguranca_invalido);
            }

        } else {

            isValid = showError(vTextInputLayout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.validacao_campo_obrigatorio, vActivity.getResources().getString(R.string.codigo_seguranca)));
        }

        return isValid;
    }

    public boolean isValidExpirationDate(TextInputLayout vTextInputLayout, Activity vActivity, boolean vIsMandatory) {
        return isValidExpirationDate(vTextInputLayout, false, vActivity, vIsMandatory);
    }

    public boolean isValidExpirationDate(TextInputLayout vTextInputLayout, boolean vIsToastMessage, Activity vActivity, boolean vIsMandatory) {

        boolean isValid = false;
        EditText editText = getEditTextIntoTextInputLayout(vTextInputLayout);

        if (vIsMandatory || !isNullOrEmpty(editText)) {

            // With vIsMandatory true the format and expiry checks are skipped entirely, so even
            // empty text reaches the success path.
            if (!vIsMandatory) {

                // Accepts MM/YY or MMYY with months 01 to 12, so 0327 and 03/27 match while 13/27
                // and 3/27 do not.
                if (!editText.getText().toString().matches("^(0[1-9]|1[0-2])\\/?([0-9]{2})$")) {

                    return showError(vTextInputLayout, vIsToastMessage, vActivity, R.string.validacao_cartao_data_expiracao_invalida);

                } else {

                    String expiresText = editText.getText().toString();
                    // The separator is optional, so month and year are taken by position
                    String[] expires = {expiresText.substring(0, 2), expiresText.substring(expiresText.length() - 2)};
                    SimpleDateFormat sdf = new SimpleDateFormat("yy");
                    // The current year is taken as two digits from the inherited calendar, so the
                    // comparison below works on two-digit years only.
                    int year = Integer.parseInt(sdf.format(calendar.getTime()));

                    // The card is expired when its year is before the current year, or when its
                    // year is the current one and its month is below the inherited thisMonth. A
                    // later year passes whatever its month.
                    if (Util.safeParseInt(expires[1]) < year || (Util.safeParseInt(expires[0]) < thisMonth &&  Util.safeParseInt(expires[1]) <= year)){

                        return showError(vTextInputLayout, vIsToastMessage, vActivity, R.string.validacao_cartao_data_expiracao_invalida);
                    }
                }
            }

            isValid = true;
            hideError(vTextInputLayout, vActivity);

        } else {

            isValid = showError(vTextInputLayout, vIsToastMessage, vActivity, R.string.validacao_cartao_data_expiracao_invalida);
        }

        return isValid;
    }

    @Override
    public boolean validateAll(Activity vActivity, boolean vIsToastMessage, TextInputLayout... vTextInputLayouts) {

        for (TextInputLayout layout : vTextInputLayouts) {

            EditText editText = getEditTextIntoTextInputLayout(layout);

            // A card-number failure is re-run through isValidCard with vIsMandatory false so that
            // its error display is reused.
            if (editText.getId() == R.id.et_card_number && !new CardValidator().validate(editText)) {

                return isValidCard(layout, vIsToastMessage, vActivity, false);

            } else if (editText.getId() == R.id.et_name_on_card && isNullOrEmpty(editText)) {

                editText.requestFocusFromTouch();
                return showError(layout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.validacao_campo_obrigatorio, vActivity.getResources().getString(R.string.nome)));

            } else if (editText.getId() == R.id.et_expires_date && !isValidExpirationDate(layout, vIsToastMessage, vActivity, false) ||
                       editText.getId() == R.id.et_security_code && !validateSecurityCode(layout, vIsToastMessage, vActivity, false)) {

                // Both helpers have already shown their own error, so only the result is returned
                // here. && binds tighter than ||, so each id is paired with its own check.
                return false;
            }

            // Reached for every layout that passed or whose id matched no check, clearing any
            // earlier error before the next one.
            hideError(layout, vActivity);
        }

        return true;
    }
}
