package com.dallevio.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;
import com.dallevio.manager.LoginManager;
import com.dallevio.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs as a user reaches them from the drawer of the home: sign up, sign out, sign in,
 * password recovery, profile, and the Facebook and Google sign-in on their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

    private ActivityController<MyMainActivity> home;

    @Test
    public void signUpSignOutAndSignInAgain() throws Exception {
        MySignInSignUpActivity login = openLogin();
        ((ViewPager) login.findViewById(R.id.pager)).setCurrentItem(1);
        View signUp = page(login, 1);
        type(signUp, R.id.et_name, "Ana Souza");
        type(signUp, R.id.et_email_signup, "ana@exemplo.com.br");
        type(signUp, R.id.et_password_signup, "segredo1");
        click(signUp, R.id.btn_signup);
        backHome(login);
        assertEquals("Ana Souza\nana@exemplo.com.br", header());
        String token = LoginManager.getSession().getSessionToken();
        assertTrue(profile(token).contains("\"success\":true"));

        // sign out: the session is gone here and, through the logout job, at the server
        drawer().getMenu().performIdentifierAction(R.id.navigation_sub_item_sair, 0);
        idle(300);
        assertFalse(LoginManager.isLogged());
        assertNull(SharedPreferencesUtil.getSession());
        assertFalse(header().contains("Ana Souza"));
        for (long end = System.currentTimeMillis() + 5000; profile(token).contains("\"success\":true") && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        assertTrue(profile(token).contains("\"success\":false"));

        signIn("ana@exemplo.com.br", "segredo1");
        assertEquals("Ana Souza\nana@exemplo.com.br", header());
    }

    @Test
    public void signInRefusedShowsTheServersMessageOrTheValidatorsError() throws Exception {
        MySignInSignUpActivity login = openLogin();
        View signIn = page(login, 0);
        type(signIn, R.id.et_email, "maria@exemplo.com.br");
        type(signIn, R.id.et_password, "errada123");
        click(signIn, R.id.btn_signin);
        idle(1500);
        assertFalse(LoginManager.isLogged());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("E-mail ou senha inválidos."));
        ShadowDialog.getLatestDialog().dismiss();

        type(signIn, R.id.et_email, "");
        click(signIn, R.id.btn_signin);
        idle(300);
        assertEquals("E-mail inválido", ((TextInputLayout) signIn.findViewById(R.id.til_email)).getError());
    }

    @Test
    public void passwordRecoveryReachesTheServer() throws Exception {
        MySignInSignUpActivity login = openLogin();
        View signIn = page(login, 0);
        type(signIn, R.id.et_email, "joao@exemplo.com.br");
        click(signIn, R.id.btn_forgot_password);
        idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);
        assertEquals("joao@exemplo.com.br", server.received("email").get(0).get("to"));
        assertEquals(login.getString(R.string.msg_password_recovery_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditIsSavedAndReadBack() throws Exception {
        signIn("joao@exemplo.com.br", "joao2016");
        drawer().getMenu().performIdentifierAction(R.id.navigation_sub_item_dados_pessoais, 0);
        idle(1500);
        View profile = home.get().findViewById(R.id.btn_save).getRootView();
        assertEquals("João Pereira", ((EditText) profile.findViewById(R.id.et_name)).getText().toString());
        type(profile, R.id.et_name, "João Pereira Lima");
        click(profile, R.id.btn_save);
        idle(1500);
        assertTrue(profile(LoginManager.getSession().getSessionToken()).contains("\"name\":\"João Pereira Lima\""));
        assertEquals("João Pereira Lima", SharedPreferencesUtil.getSession().getProfile().getName());
    }

    @Test
    public void facebookAndGoogleSignInThroughTheirStandIns() throws Exception {
        MySignInSignUpActivity login = openLogin();
        click(page(login, 0), R.id.btn_facebook);
        backHome(login);
        assertTrue(header().startsWith("Usuário Facebook"));

        drawer().getMenu().performIdentifierAction(R.id.navigation_sub_item_sair, 0);
        idle(300);
        login = openLogin();
        click(page(login, 0), R.id.btn_google_plus);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
        backHome(login);
        assertTrue(header().startsWith("Usuário Google"));
    }

    /** The home, with the login suggestion of the first start left aside, and the login screen opened from the drawer. */
    private MySignInSignUpActivity openLogin() throws Exception {
        if (home == null) {
            home = Robolectric.buildActivity(MyMainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
            idle(1500);
            shadowOf(home.get()).getNextStartedActivity();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        drawer().getHeaderView(0).findViewById(R.id.container_login_area).performClick();
        home.pause();
        return (MySignInSignUpActivity) next(home.get());
    }

    private void signIn(String email, String password) throws Exception {
        MySignInSignUpActivity login = openLogin();
        View signIn = page(login, 0);
        type(signIn, R.id.et_email, email);
        type(signIn, R.id.et_password, password);
        click(signIn, R.id.btn_signin);
        backHome(login);
    }

    /** The login screen closed: the home gets its result and comes back. */
    private void backHome(Activity login) {
        idle(1500);
        assertTrue(login.isFinishing());
        shadowOf(home.get()).receiveResult(new Intent(home.get(), MySignInSignUpActivity.class),
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        home.resume();
        idle(300);
    }

    private NavigationView drawer() {
        return (NavigationView) home.get().findViewById(R.id.navigation_view);
    }

    private String header() {
        return String.join("\n", texts(drawer().getHeaderView(0)));
    }

    /** The profile as the server gives it for the session token. */
    private String profile(String token) throws Exception {
        Request request = new Request.Builder().url("http://" + server.getHost() + "/profile/app/mobile/app/BR")
                .header("X-Session-Token", token).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    static View page(MySignInSignUpActivity login, int position) {
        return login.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void click(View page, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(id).performClick();
    }
}
