/*
 * Accepts a card number, once all whitespace is removed, if it matches any pattern in
 * CreditCardBrandMarkUtil.creditCardPatterns or is exactly 16 digits. For example, "1234 5678 9012
 * 3456" passes by the 16-digit rule alone.
 */
package com.dallevio.ui.validator;

import android.widget.EditText;

import com.dallevio.util.CreditCardBrandMarkUtil;

/**
 * Validador para o cartão
 */
public class CardValidator implements EditTextValidator {

    private final String defaultPattern = "^\\d{16}$";

    @Override
    public boolean validate(EditText editText) {
        boolean valid = false;
        String number = editText.getText().toString().replaceAll("\\s", "");
        for (String regex : CreditCardBrandMarkUtil.creditCardPatterns) {
            if (number.matches(regex)) {
                valid = true;
                break;
            }
        }
        if (number.matches(defaultPattern)) {
            valid = true;
        }
        return valid;
    }

}
