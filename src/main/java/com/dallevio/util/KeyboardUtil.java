/*
 * Hides or toggles the soft keyboard through the InputMethodManager system service.
 */
package com.dallevio.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void close(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's application window token and passes no flags.
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public static void show(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is a toggle: SHOW_FORCED opens the keyboard when it is hidden, but a call while it
        // is shown hides it.
        imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    public static void show(Context context, int inputState) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // inputState is passed as the hide flags, and no show flags are passed.
        imm.toggleSoftInput(0, inputState);
    }

}
