/*
 * Checks that an EditText holds a phone number by unmasking it and splitting it into area code and
 * number with PhoneUtil.
 */
package com.dallevio.ui.validator;

import android.text.TextUtils;
import android.widget.EditText;

import com.dallevio.util.MaskUtil;
import com.dallevio.util.PhoneUtil;

public class PhoneValidator implements EditTextValidator {

    @Override
    public boolean validate(final EditText vEditText) {

        boolean isValid = false;

        // Null text is treated as empty, so the field fails without reaching the helpers.
        String vString = vEditText.getText() != null ? vEditText.getText().toString() : "";

        if(!TextUtils.isEmpty(vString)){

           String unmaskedPhoneNumber = MaskUtil.unmask(vEditText.getText().toString());
           String ddd = PhoneUtil.getDDD(unmaskedPhoneNumber);
           String phone = PhoneUtil.getPhoneWithoutAreaCode(unmaskedPhoneNumber);

            // Requires exactly two area-code characters and at least eight for the rest.
            isValid = ddd.length() == 2 && phone.length() >= 8;
        }

        return isValid;
    }
}
