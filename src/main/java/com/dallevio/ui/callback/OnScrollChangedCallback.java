/*
 * Receives scroll changes as x and y values.
 */
package com.dallevio.ui.callback;

public interface OnScrollChangedCallback {

    public void onScroll(int x, int y);
}
