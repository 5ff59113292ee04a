/*
 * Accepts text that is eight digits once spaces and hyphens are removed, so "12345-678" and "12345
 * 678" both pass. Eight repeats of one digit, such as 11111-111, are rejected by the lookahead,
 * and blank text always fails.
 */
package com.dallevio.ui.validator;

import android.text.TextUtils;
import android.widget.EditText;

public class CepValidator implements EditTextValidator {

    private static final String REGEX_VALIDA_CEP = "^(?!(\\d)\\1\\1\\1\\1-?\\1\\1\\1)\\d{5}-?\\d{3}$";

    @Override
    public boolean validate(EditText editText) {

        boolean isValid = false;

        String value = (editText.getText() != null ? editText.getText().toString().trim() : null);

        if (!TextUtils.isEmpty(value)) {
            isValid = editText.getText().toString().replaceAll("\\s+|-+", "").matches(REGEX_VALIDA_CEP);
        }

        return isValid;
    }

}
