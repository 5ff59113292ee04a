/*
 * Validates a profile form: CPF, email, password, name, phone or cellphone, and birth date, each
 * picked by the EditText's id. Layouts are checked in the given order. The first failure shows its
 * error, stores the result in isValid and breaks out, leaving later layouts untouched. Layouts
 * whose EditText is null are skipped, and each layout that passes has its error cleared.
 * showErrorMessage exposes the base class's setErrorMessage.
 */
package com.dallevio.ui.validator;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.MaskUtil;

import java.util.Calendar;

public class ProfileValidator extends BaseValidator {

    @Override
    public boolean validateAll(Activity vActivity, boolean vIsToastMessage, TextInputLayout...vTextInputLayouts) {

        boolean isValid = true;

        for (TextInputLayout layout: vTextInputLayouts) {

            EditText editText = getEditTextIntoTextInputLayout(layout);

            if (editText != null) {

                if (editText.getId() == R.id.et_cpf) {

                    // Focus is requested before checking, so it lands on the CPF field even when
                    // the CPF is valid.
                    editText.requestFocusFromTouch();

                    // Empty input gets the required-field message. Otherwise the CPF is unmasked,
                    // stripped of whitespace and dots, and passed to CpfValidator.validaCPF.
                    if (isNullOrEmpty(editText)) {

                        isValid = showError(layout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.validacao_campo_obrigatorio, vActivity.getResources().getString(R.string.cpf)));
                        break;

                    } else if (!CpfValidator.validaCPF(MaskUtil.unmask(editText.getText().toString()).replaceAll("\\s+|\\.", ""))) {

                        isValid = showError(layout, vIsToastMessage, vActivity, R.string.validacao_cpf_invalido);
                        break;
                    }

                }

                if (editText.getId() == R.id.et_email && !new EmailValidator().validate(editText)) {

                    editText.requestFocusFromTouch();
                    isValid = showError(layout, vIsToastMessage, vActivity, R.string.validacao_email_invalido);
                    break;

                }

                if (editText.getId() == R.id.et_password) {
                    // Passwords need at least six characters. The inner branches pick the
                    // too-short message or the required-field message, so one of them always runs.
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

                if (editText.getId() == R.id.et_name) {

                    if (!validateName(layout, vIsToastMessage, vActivity, false)) {

                        // validateName comes from the base class. After it fails, the error is
                        // cleared here and the loop stops with false.
                        hideError(layout, vActivity);
                        isValid = false;
                        break;
                    }
                }

                if(editText.getId() == R.id.et_cellphone || editText.getId() == R.id.et_phone){

                    editText.requestFocusFromTouch();

                    // Both phone ids use the cellphone label in the required message. Text that is
                    // empty after unmasking counts as missing, and anything else goes to
                    // PhoneValidator.
                    if (TextUtils.isEmpty(MaskUtil.unmask(editText.getText().toString()))) {

                        isValid = showError(layout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.validacao_campo_obrigatorio, vActivity.getResources().getString(R.string.celular)));
                        break;

                    } else if(!new PhoneValidator().validate(editText)){

                        isValid = showError(layout, vIsToastMessage, vActivity, R.string.validacao_celular_invalido);
                        break;
                    }
                }

                if (editText.getId() == R.id.et_birth_date){

                    editText.requestFocusFromTouch();

                    if (isNullOrEmpty(editText)) {

                        isValid = showError(layout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.validacao_campo_obrigatorio, vActivity.getResources().getString(R.string.data_de_nascimento)));
                        break;

                    } else if(editText.getText().toString().equals(TODAY) || DateFormatUtil.parseCalendar(editText.getText().toString(),"dd/MM/yyyy").getTime().after(Calendar.getInstance().getTime())){

                        // Rejected when the text equals the inherited TODAY value or parses, as
                        // dd/MM/yyyy, to a moment after now.
                        isValid = showError(layout, vIsToastMessage, vActivity, R.string.validacao_data_nascimento_invalido);
                        break;
                    }
                }

                // Reached only when no check broke the loop for this layout.
                hideError(layout, vActivity);

            }
        }

        return isValid;
    }

    /**
     * Passes the message to the base class's setErrorMessage unchanged.
     */
    public void showErrorMessage(Activity vActivity, String vErrorMessage) {

        super.setErrorMessage(vActivity, vErrorMessage);
    }

}
