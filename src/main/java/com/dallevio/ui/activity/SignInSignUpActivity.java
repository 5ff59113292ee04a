/*
 * Shows only the activity_signin_signup layout; the public static GA_PROTEGE_EVENT_ORIGIN field
 * holds a value shared by every instance.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;

import br.com.buscape.MainPack.R;

public class SignInSignUpActivity extends BaseFragmentActivity {

    public static String GA_PROTEGE_EVENT_ORIGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_signup);
    }
}
