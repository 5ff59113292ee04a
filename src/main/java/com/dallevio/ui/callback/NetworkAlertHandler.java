/*
 * Receives the positive and negative button choices of a network alert.
 */
package com.dallevio.ui.callback;

public interface NetworkAlertHandler {

    public void onPositiveButton();

    public void onNegativeButton();
}
