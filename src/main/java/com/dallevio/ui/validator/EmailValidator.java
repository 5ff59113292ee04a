/*
 * Validates an email address from a string or an EditText, rejecting null or empty input.
 */
package com.dallevio.ui.validator;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

public class EmailValidator implements EditTextValidator {

    public boolean validate(String email) {

        boolean isValid = false;

        if (!TextUtils.isEmpty(email)) {

            // All whitespace is removed first, so spaces anywhere in the text are ignored before
            // matching Patterns.EMAIL_ADDRESS.
            email = email.replaceAll("\\s+", "");
            isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }

        return isValid;
    }

    @Override
    public boolean validate(final EditText vEditText) {

        return validate(vEditText.getText().toString());
    }
}
