/*
 * Receives presses of the Facebook and Google Plus login buttons.
 */
package com.dallevio.ui.callback;

public interface OnLoginThirdParty {

    void onFacebookLoginPressed();

    void onGooglePlusLoginPressed();
}
