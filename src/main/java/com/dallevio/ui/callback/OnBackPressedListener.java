/*
 * Lets a component react when the back button is pressed.
 */
package com.dallevio.ui.callback;

public interface OnBackPressedListener {
    public void onBackPressed();
}
