/*
 * Validates a ticket form made of text fields, a payment-method Spinner and a contact-store
 * RadioGroup. validateAllFields sends each layout, by its EditText id, to a field check, always
 * asking for toast messages and passing vIsMandatory false. It returns false at the first failure,
 * after that check has reported the error. Only once all text fields pass are the spinner and then
 * the radio group checked, and the ScrollView is focused on whichever fails. The protocol-number
 * and store-reply fields are required only while the yes button is checked.
 */
package com.dallevio.ui.validator;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import br.com.buscape.MainPack.R;

import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.ViewUtil;

import java.util.Calendar;

public class ProtegeTicketValidator extends BaseValidator {

    /**
     * vCalendar is only passed on to validatePurchaseDate as the bound that the purchase date must
     * precede.
     */
    public boolean validateAllFields(Activity vActivity, ScrollView vScrollView, Spinner vSpinnerPaymentMethod, RadioGroup vRadioGroupContactStore, Calendar vCalendar, TextInputLayout... vTextInputLayouts) {

        for (TextInputLayout layout : vTextInputLayouts) {

            EditText editText = getEditTextIntoTextInputLayout(layout);

            // Ids without a case go straight to hideError, so unlisted fields always pass.
            switch (editText.getId()) {

                case R.id.et_email:

                    if (!validateEmail(layout, true, vActivity, false)) {

                        return false;
                    }

                    break;

                case R.id.et_name:

                    if (!validateName(layout, true, vActivity, false)) {

                        return false;
                    }

                    break;

                case R.id.et_phone:

                    if (!validatePhone(layout, true, vActivity, false, R.string.telefone)) {

                        return false;
                    }

                    break;

                case R.id.et_cpf:

                    if (!validateCPF(layout, true, vActivity, false)) {

                        return false;
                    }

                    break;

                case R.id.et_store_name:

                    if (!isNotNullAndNotEmpty(layout, true, vActivity, false, R.string.nome_loja)) {

                        return false;
                    }

                    break;

                case R.id.et_order_id:

                    if (!isNotNullAndNotEmpty(layout, true, vActivity, false, R.string.numero_pedido)) {

                        return false;
                    }

                    break;

                case R.id.et_purchase_date:

                    if (!validatePurchaseDate(layout, true, vActivity, vCalendar, false)) {

                        return false;
                    }

                    break;

                case R.id.et_product_name:

                    if (!isNotNullAndNotEmpty(layout, true, vActivity, false, R.string.nome_produto)) {

                        return false;
                    }

                    break;

                case R.id.et_order_value:

                    if (!validatePrice(layout, vActivity, false)) {

                        return false;
                    }

                    break;

                case R.id.et_store_protocol_number:

                    // These fields are skipped when the radio group is on any other button or has
                    // no selection.
                    if (vRadioGroupContactStore.getCheckedRadioButtonId() == R.id.rb_yes) {

                        if (!isNotNullAndNotEmpty(layout, true, vActivity, false, R.string.numero_protocolo)) {

                            return false;
                        }
                    }

                    break;

                case R.id.et_store_reply:

                    if (vRadioGroupContactStore.getCheckedRadioButtonId() == R.id.rb_yes) {

                        if (!isNotNullAndNotEmpty(layout, true, vActivity, false, R.string.resposta_loja)) {

                            return false;
                        }
                    }

                    break;
            }

            // Clears the error of every layout that passed before moving on.
            hideError(layout, vActivity);
        }

        if (!validatePaymentMethod(vActivity, vSpinnerPaymentMethod, false)) {

            ViewUtil.focusOnView(vScrollView, vSpinnerPaymentMethod);
            return false;
        }

        if (!validateContactStore(vActivity, vRadioGroupContactStore, false)) {

            ViewUtil.focusOnView(vScrollView, vRadioGroupContactStore);
            return false;
        }

        return true;
    }

    public boolean validatePrice(TextInputLayout vTextInputLayout, Activity vActivity, boolean vIsMandatory) {

        boolean isValid = false;

        EditText editText = getEditTextIntoTextInputLayout(vTextInputLayout);

        // The inherited emptiness check runs first. The price is then unmasked, and text that
        // unmasks to nothing fails with the invalid-field message.
        if (isNotNullAndNotEmpty(vTextInputLayout, vActivity, vIsMandatory, R.string.total_compra)) {

            String price = MaskUtil.unmaskPrice(editText.getText().toString());

            if (vIsMandatory || !TextUtils.isEmpty(price)) {

                isValid = true;
                hideError(vTextInputLayout, vActivity);

            } else {

                // The toast flag is fixed to true here, unlike the other checks, which take it as
                // a parameter.
                isValid = showError(vTextInputLayout, true, vActivity, vActivity.getResources().getString(R.string.validacao_campo_invalido, vActivity.getResources().getString(R.string.total_compra)));
            }
        }

        return isValid;
    }

    public boolean validatePaymentMethod(Activity vActivity, Spinner vSpinnerPaymentMethod, boolean vIsMandatory) {

        // Spinner position 0 counts as no payment method chosen. The error goes through the
        // activity-level showError without a layout.
        if (!vIsMandatory && vSpinnerPaymentMethod.getSelectedItemPosition() == 0) {

            return showError(vActivity, vActivity.getResources().getString(R.string.validacao_campo_obrigatorio, vActivity.getResources().getString(R.string.forma_pagamento)));
        }

        return true;
    }

    public boolean validateContactStore(Activity vActivity, RadioGroup vRadioGroupContactStore, boolean vIsMandatory) {

        // RadioGroup reports -1 when no button is checked, which is the only failing case.
        if (!vIsMandatory && vRadioGroupContactStore.getCheckedRadioButtonId() == -1) {

            return showError(vActivity, vActivity.getResources().getString(R.string.contato_loja_validation));
        }

        return true;
    }

    public boolean validatePurchaseDate(TextInputLayout vTextInputLayout, boolean vIsToastMessage, Activity vActivity, Calendar vCalendar, boolean vIsMandatory) {

        boolean isValid = false;

        EditText editText = getEditTextIntoTextInputLayout(vTextInputLayout);

        if (isNotNullAndNotEmpty(vTextInputLayout, vActivity, vIsMandatory, R.string.data_compra)) {

            // The purchase date, parsed as dd/MM/yyyy, must fall strictly before vCalendar, so
            // equal or later dates fail. With vIsMandatory true this test is false, so the error
            // path is taken.
            if (!vIsMandatory && vCalendar.after(DateFormatUtil.parseCalendar(editText.getText().toString(),"dd/MM/yyyy"))) {

                isValid = true;
                hideError(vTextInputLayout, vActivity);

            } else {

                // This showError overload also receives vIsMandatory.
                isValid = showError(vTextInputLayout, vIsToastMessage, vActivity, vActivity.getResources().getString(R.string.data_de_compra_apos), vIsMandatory);
            }
        }


        return isValid;
    }


    @Override
    public boolean validateAll(Activity vActivity, boolean vIsToastMessage, TextInputLayout... vTextInputLayouts) {
        // Returns false for any input without reading the layouts; this class's field checks live
        // in validateAllFields.
        return false;
    }
}
