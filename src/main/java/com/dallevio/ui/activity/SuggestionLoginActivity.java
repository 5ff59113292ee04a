/*
 * Login and sign-up screen with a skip item in the toolbar. It also sets the login analytics
 * origin to this suggestion flow.
 */
package com.dallevio.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import br.com.buscape.MainPack.R;

import com.dallevio.util.tracker.GAUtil;

/**
 * Sugestao de login aberta pela home (SuggestionLoginManager): a tela de login e cadastro com a
 * opcao "Pular" na toolbar.
 */
public class SuggestionLoginActivity extends MySignInSignUpActivity {

    private static final String GA_ORIGIN = "Origem Sugestão de Login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GA_PROTEGE_EVENT_ORIGIN is static, so the value stays set after this screen closes,
        // until something else assigns it.
        SignInSignUpActivity.GA_PROTEGE_EVENT_ORIGIN = GA_ORIGIN;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the skip item before the parent's menu handling runs.
        getMenuInflater().inflate(R.menu.suggestion_login_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_skip) {
            GAUtil.with(this).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN, "Pular Sugestão de Login");
            finish();
            // The skip item is consumed here and is not passed on to the parent's handler.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
