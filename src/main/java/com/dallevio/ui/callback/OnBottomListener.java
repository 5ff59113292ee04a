/*
 * Single no-argument callback, onBottom, for a bottom notification.
 */
package com.dallevio.ui.callback;

public interface OnBottomListener {

    void onBottom();
}
