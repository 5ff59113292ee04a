/*
 * Drives the account flows through real activities under Robolectric, against the test server that
 * AppTestBase provides as server. One home controller is kept per test: start builds it, openLogin
 * reaches the login screen from the drawer header, and backHome hands that screen's result back
 * and resumes the home, as the framework would between two activities. Outcomes are read both on
 * the drawer header and in the server's profile answer for the session token, so a sign-out is
 * seen on both sides. until, page, type and click are static so other tests can reuse them;
 * CartJobsTest calls until.
 */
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
import com.dallevio.manager.SuggestionLoginManager;
import com.dallevio.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /**
     * Null until start runs; openLogin uses that to start the app only once per test.
     */
    private ActivityController<MyMainActivity> home;

    /** Each test is a new start of the app: the login suggestion, shown once a process, is not shown yet. */
    @Before
    public void newProcess() throws Exception {
        // The flag is a private static field, so it is reached by reflection and set with a null
        // target; without the reset a suggestion counted as shown by an earlier test in the same
        // process would not open.
        Field shown = SuggestionLoginManager.class.getDeclaredField("hasShownLoginSuggestion");
        shown.setAccessible(true);
        shown.setBoolean(null, false);
    }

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
        // The header joins its texts with line breaks, here the name above the e-mail.
        assertEquals("Ana Souza\nana@exemplo.com.br", header());
        // The token is kept so the server can still be asked about this session after the app has
        // dropped it.
        String token = LoginManager.getSession().getSessionToken();
        assertTrue(profile(token).contains("\"success\":true"));

        // sign out: the session is gone here and, through the logout job, at the server
        drawer().getMenu().performIdentifierAction(R.id.navigation_sub_item_sair, 0);
        idle(300);
        assertFalse(LoginManager.isLogged());
        assertNull(SharedPreferencesUtil.getSession());
        assertFalse(header().contains("Ana Souza"));
        // The server side of the sign-out runs in the background, so the profile is polled; until
        // does not fail on timeout, hence the assertion after it.
        until(() -> profile(token).contains("\"success\":false"));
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
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(LoginManager.isLogged());
        // The refusal text comes from the server and is found among the texts of the dialog's
        // window.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("E-mail ou senha inválidos."));
        ShadowDialog.getLatestDialog().dismiss();

        // With an empty e-mail the validator stops the sign-in before any request, so its error is
        // on the field's layout at once.
        type(signIn, R.id.et_email, "");
        click(signIn, R.id.btn_signin);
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
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server records the e-mails it was asked to send, and the first one goes to the typed
        // address.
        assertEquals("joao@exemplo.com.br", server.received("email").get(0).get("to"));
        assertEquals(login.getString(R.string.msg_password_recovery_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditIsSavedAndReadBack() throws Exception {
        signIn("maria@exemplo.com.br", "senha123");
        View profile = openProfile();
        assertEquals("Maria Souza", ((EditText) profile.findViewById(R.id.et_name)).getText().toString());
        assertEquals("31/01/1969", ((EditText) profile.findViewById(R.id.et_birth_date)).getText().toString());
        type(profile, R.id.et_name, "Maria Souza Lima");
        // put over the shown date at once, as a paste does
        type(profile, R.id.et_birth_date, "15/03/1975");
        // The field keeps the pasted date exactly as typed.
        assertEquals("15/03/1975", ((EditText) profile.findViewById(R.id.et_birth_date)).getText().toString());
        click(profile, R.id.btn_save);
        // The session's profile name changes only once the save has come back from the server, so
        // waiting for it orders the checks that follow.
        until(() -> "Maria Souza Lima".equals(LoginManager.getSession().getProfile().getName()));
        String held = profile(LoginManager.getSession().getSessionToken());
        assertTrue(held.contains("\"name\":\"Maria Souza Lima\""));
        // The server holds the birth date as milliseconds, compared here with the date parsed at
        // midnight in the JVM's default time zone; the held profile is printed on failure.
        assertTrue(held, held.contains("\"birthTimestamp\":" + new SimpleDateFormat("dd/MM/yyyy").parse("15/03/1975").getTime()));
        assertEquals("Maria Souza Lima", SharedPreferencesUtil.getSession().getProfile().getName());
        // reopened on a new start of the app
        start();
        // A fresh home reads the saved session, so the edited date survives the restart.
        assertEquals("15/03/1975", ((EditText) openProfile().findViewById(R.id.et_birth_date)).getText().toString());
    }

    @Test
    public void googleSignInFromTheLoginSuggestionAndFacebookFromTheDrawer() throws Exception {
        start();
        // The home is paused as it would be under the suggestion screen opened on top of it.
        home.pause();
        SuggestionLoginActivity suggestion = (SuggestionLoginActivity) next(home.get());
        click(page(suggestion, 0), R.id.btn_google_plus);
        // The sign-in screen the button started for a result is answered with its own intent and
        // RESULT_OK, after which the suggestion finishes as after a completed sign-in.
        Intent signIn = shadowOf(suggestion).getNextStartedActivityForResult().intent;
        shadowOf(suggestion).receiveResult(signIn, Activity.RESULT_OK, signIn);
        until(suggestion::isFinishing);
        assertTrue(suggestion.isFinishing());
        home.resume();
        idle(300);
        // The header now starts with the name of the signed-in Google account.
        assertTrue(header().startsWith("Usuário Google"));

        drawer().getMenu().performIdentifierAction(R.id.navigation_sub_item_sair, 0);
        idle(300);
        MySignInSignUpActivity login = openLogin();
        // After the sign-out, the Facebook button on the login screen signs in with no further
        // input.
        click(page(login, 0), R.id.btn_facebook);
        backHome(login);
        assertTrue(header().startsWith("Usuário Facebook"));
    }

    /** The home as the app starts; the first start opens the login suggestion on top of it. */
    private void start() {
        // ACTION_MAIN starts the home as a launcher would; setup runs it through create, start and
        // resume, and the idle lets start-up work such as opening the login suggestion take place.
        home = Robolectric.buildActivity(MyMainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle(1500);
    }

    /** The login screen opened from the drawer of the home (the login suggestion of the first start left aside). */
    private MySignInSignUpActivity openLogin() throws Exception {
        if (home == null) {
            start();
            // The suggestion started on the first run is taken off the queue of started
            // activities, so the next screen read is the login screen.
            shadowOf(home.get()).getNextStartedActivity();
        }
        // Main-looper work due within two seconds runs before the header is tapped.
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
        until(login::isFinishing);
        assertTrue(login.isFinishing());
        // The request intent is rebuilt for the login screen's class, while the result code and
        // data are those the login screen set before finishing.
        shadowOf(home.get()).receiveResult(new Intent(home.get(), MySignInSignUpActivity.class),
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        home.resume();
        idle(300);
    }

    /** The profile screen opened from the drawer, once the stand-in's profile fills it. */
    private View openProfile() {
        drawer().getMenu().performIdentifierAction(R.id.navigation_sub_item_dados_pessoais, 0);
        // The CPF field being filled shows the profile has arrived from the server; until the
        // screen is built the field does not exist, hence the null check.
        until(() -> home.get().findViewById(R.id.et_cpf_doc) != null
                && ((EditText) home.get().findViewById(R.id.et_cpf_doc)).length() > 0);
        // The root of the screen serves as the page for type and click.
        return home.get().findViewById(R.id.btn_save).getRootView();
    }

    private NavigationView drawer() {
        return (NavigationView) home.get().findViewById(R.id.navigation_view);
    }

    private String header() {
        return String.join("\n", texts(drawer().getHeaderView(0)));
    }

    /** The profile as the server gives it for the session token. */
    private String profile(String token) {
        // The path carries the country BR and the token goes in the X-Session-Token header.
        Request request = new Request.Builder().url("http://" + server.getHost() + "/profile/app/mobile/app/BR")
                .header("X-Session-Token", token).build();
        try {
            // The checked IOException is wrapped so that profile can be called inside the
            // BooleanSupplier given to until, which cannot throw it.
            return new OkHttpClient().newCall(request).execute().body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    static void until(BooleanSupplier condition) {
        // The condition is checked before each 20 ms idle, so one that already holds costs
        // nothing; on timeout the loop just ends and the caller's own assertion reports the
        // failure.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(20);
        }
    }

    static View page(MySignInSignUpActivity login, int position) {
        // Fragments of a pager adapter are tagged "android:switcher:" with the pager's id and the
        // position, so this finds a page only after the pager has created it.
        return login.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void click(View page, int id) {
        // Main-looper work due within two seconds runs first, so the screen has settled before the
        // tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        page.findViewById(id).performClick();
    }
}
