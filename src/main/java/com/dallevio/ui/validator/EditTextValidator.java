/*
 * Contract for a check that accepts or rejects an EditText's contents.
 */
package com.dallevio.ui.validator;

import android.widget.EditText;

public interface EditTextValidator {

    boolean validate(final EditText editText);

}
