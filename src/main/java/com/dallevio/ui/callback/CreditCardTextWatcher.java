/*
 * Reformats an EditText as the user types: the unmasked text is laid over a mask in which '#'
 * marks a character slot and any other character is copied in as a literal. The result is written
 * back and the caret is moved to its end. Writing the text back fires onTextChanged again, so
 * isUpdating and old make that nested call only record the new value.
 */
package com.dallevio.ui.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.dallevio.util.MaskUtil;

public class CreditCardTextWatcher implements TextWatcher {
    String old = "";
    boolean isUpdating;
    private String mask;
    private EditText editText;
    private CreditCardTextWatcherCallBack callBack;
    private OnExceptionCallback onExceptionCallback;

    public CreditCardTextWatcher(String mask, EditText editText, CreditCardTextWatcherCallBack callBack) {

        this.mask = mask;
        this.editText = editText;
        this.callBack = callBack;

    }

    /**
     * Without a text callback: only a failure to place the caret is reported.
     */
    public CreditCardTextWatcher(String mask, EditText editText, OnExceptionCallback onExceptionCallback) {
        this.mask = mask;
        this.editText = editText;
        this.onExceptionCallback = onExceptionCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {


        String str = MaskUtil.unmask(s.toString());
        String mascara = "";

        Log.d("MaskUtil", "ping...");

        // The nested call from setText, or a call with an unchanged value, only records old and
        // clears the flag. Without this, every setText would trigger another reformat.
        if (isUpdating || str.equals(old)) {
            Log.d("MaskUtil", "setting old value, length " + old.length());
            old = str;
            isUpdating = false;
            return;
        }

        Log.d("MaskUtil", "old value length " + old.length());

        int index = 0;
        for (char m : mask.toCharArray()) {
            // When the text did not grow, every mask position takes a character, so no literals
            // are inserted and a deletion is not undone. For growth with mask "##/##", old "12"
            // and str "123", the loop builds "12/3".
            if (m == '#' || str.length() <= old.length()) {
                try {
                    // charAt throws once str runs out, which ends the result at the last filled
                    // slot.
                    mascara += str.charAt(index++);
                } catch (Exception e) {
                    break;
                }
            } else {
                mascara += m;
            }
        }

        isUpdating = true;

        Log.d("MaskUtil", "str length " + str.length());
        Log.d("MaskUtil", "mascara length " + mascara.length());
        Log.d("MaskUtil", "ediTxt length " + editText.getText().length());

        mascara = mascara.trim();

        editText.setText(mascara);
        if (callBack != null) {
            callBack.onTextChanged(mascara);
        }
        try {
            editText.setSelection(mascara.length());
        } catch (IndexOutOfBoundsException e) {
            // A length filter on the field kept less text than the mask produced.
            if (onExceptionCallback == null) {
                throw e;
            }
            onExceptionCallback.onException();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public interface CreditCardTextWatcherCallBack {
        void onTextChanged(String value);
    }

    public interface OnExceptionCallback {
        void onException();
    }
}
