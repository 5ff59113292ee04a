/*
 * Holds the app's single login session in a static field and drives sign-in, sign-out and the
 * screen shown after login. login runs the Bws authentication call on a new thread with a
 * LoginListener. localLogin takes a LoginResponse already in hand, stores it through newSession
 * and then asks LUScreenDetector which activity to open or whether to finish the current one. The
 * session is mirrored in SharedPreferencesUtil so sessionRecovery can restore it later, and logout
 * queues a LogoutJob before clearing both copies.
 */
package com.dallevio.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.CommonApplication;
import com.dallevio.constant.FlowActivityDetectorEnum;
import com.dallevio.model.Login;
import com.dallevio.model.LoginSession;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.LogoutJob;
import com.dallevio.ui.activity.SignInSignUpActivity;
import com.dallevio.ui.callback.LoginListener;
import com.dallevio.ui.callback.ProgressDialogHandler;
import com.dallevio.util.BusUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.GAUtil;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class LoginManager {

    /**
     * Package-visible and non-final, so code in this package can swap the detector that next uses.
     */
    static LUScreenDetector screenDetector = new LUScreenDetector();

    /**
     * Null means logged out; isLogged only tests this field, so every sign-in or sign-out path
     * must set it.
     */
    private static LoginSession session = null;

    public static LoginSession getSession() {
        return session;
    }

    public static boolean isLogged() {
        return session != null;
    }

    /**
     * Replaces the in-memory session with whatever SharedPreferencesUtil last stored, which
     * newSession writes and logout removes; the context is not used.
     */
    public static void sessionRecovery(Context context) {
        session = SharedPreferencesUtil.getSession();
    }

    public static void logout(Context context) {

        if (session == null) {
            Log.i("LoginManager.logout", "session is null");
        } else {
            // The LogoutJob is built with the session before the field is cleared below, so the
            // job still holds the token. A failure here is only reported to Crashlytics, and the
            // local session is cleared anyway.
            try {
                CommonApplication commonApplication =
                        (CommonApplication) context.getApplicationContext();
                commonApplication.getJobManager().addJobInBackground(new LogoutJob(session));
            } catch (Exception e) {
                Crashlytics.getInstance().core.logException(e);
            }
            session = null;
            SharedPreferencesUtil.removeSession();
        }

    }


    /**
     * Defaults: no Google client, an empty cart, close the activity when already logged in, and no
     * callback.
     */
    public static void login(final ProgressDialogHandler handler, LoginResponse loginResponse) {
        login(handler, loginResponse, null, new HashMap<String, String>(), true, null);
    }

    public static void login(final ProgressDialogHandler handler, LoginResponse loginResponse,
            Map<String, String> cart) {
        login(handler, loginResponse, null, cart, true, null);
    }

    public static void login(final ProgressDialogHandler handler, final LoginResponse loginResponse,
            final GoogleApiClient googleClient, final Map<String, String> cart,
            final boolean closeActivityWhenAlreadyLogged, final LoginCallback loginCallback) {
        // Authentication starts off the calling thread. The resulting Call goes to the handler's
        // progress display, and the outcome arrives through loginListener.
        new Thread(new Runnable() {
            @Override
            public void run() {

                LoginListener loginListener =
                        new LoginListener(handler, googleClient, loginCallback, loginResponse,
                                closeActivityWhenAlreadyLogged);

                Call<LoginResponse> call = Bws
                        .authenticate(loginResponse, handler.getActivityContext().getApplicationContext(), cart,
                                loginListener);
                if (handler != null) {
                    handler.showProgress(call);
                }
            }
        }).start();

    }

    public static void localLogin(Context context, LoginResponse response) {
        localLogin(context, response, true);
    }

    public static void localLogin(Context context, LoginResponse response,
            boolean closeActivityWhenAlreadyLogged) {
        // A null response does nothing. A response with no type gets "close" when
        // closeActivityWhenAlreadyLogged is true, so detectScreen finishes the current activity
        // instead of opening a screen.
        if (response != null) {
            if (!TextUtils.isEmpty(response.getType())) {
                response.setType(response.getType());
            } else if (closeActivityWhenAlreadyLogged) {
                response.setType("close");
            }
            newSession(context, response.getSessionToken(), response.getProfile());
            next(context, response);
        }
    }

    public static void newSession(Context context, String sessionToken, Login login) {
        newSession(context, sessionToken, login, true);
    }

    public static void newSession(Context context, String sessionToken, Login login,
            boolean showMessageWelcome) {
        // An empty or null token leaves the session untouched and shows no toast. An existing
        // session object is overwritten rather than replaced, then persisted for sessionRecovery.
        if (!TextUtils.isEmpty(sessionToken)) {
            if (session == null) {
                session = new LoginSession();
            }

            session.setSessionToken(sessionToken);
            session.setProfile(login);

            SharedPreferencesUtil.putSession(session);


            GAUtil.with(context).onUserSignIn(login.getUserId());
            if (showMessageWelcome && context != null) {
                Toast toast = Toast.makeText(context.getApplicationContext(),
                        context.getString(R.string.protege_toast), Toast.LENGTH_LONG);
                if (toast != null) {
                    toast.show();
                }
            }
        }
    }




    /**
     * A null intent means the detector either finished the activity itself or found nothing to
     * open.
     */
    private static void next(Context context, LoginResponse response) {

        Intent intent = screenDetector.detectScreen(context, response);

        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public interface LoginCallback {

        void onLoginSuccess(LoginResponse response);

        void onLoginError(LoginResponse response);

    }

    /**
     * Public, static and non-final, so the login-screen activity can be reassigned to a subclass
     * of SignInSignUpActivity.
     */
    public static class LULayoutConfig {

        public static Class<? extends SignInSignUpActivity> signInSignUpActivity
                = SignInSignUpActivity.class;

    }

    static class LUScreenDetector {

        /**
         * Cases are checked in order. A cart response whose type maps to a
         * FlowActivityDetectorEnum wins and carries the cart under FLOW_SEARCH_RESULT. Otherwise a
         * login-screen response opens the sign-in activity. Type "close" (any case) finishes the
         * activity. Type "web" posts the response on the bus, passes its link to
         * ClickToOpenManager and finishes. Both need an Activity context and return null, as does
         * any other type.
         */
        public Intent detectScreen(Context context, LoginResponse response) {
            Intent intent = null;
            if (response.getCartResponse() != null) {
                FlowActivityDetectorEnum detector = FlowActivityDetectorEnum
                        .getDetector(response.getCartResponse().getType());
                if (detector != null) {
                    intent = detector.getIntent(context);
                    intent.putExtra("FLOW_SEARCH_RESULT", response.getCartResponse());
                    return intent;
                }
            }
            if (response.isLoginScreenType()) {
                intent = new Intent(context, LULayoutConfig.signInSignUpActivity);
            }
            else if ("close".equalsIgnoreCase(response.getType())
                    && context instanceof Activity) {
                ((Activity) context).finish();
            }
            else if ("web".equalsIgnoreCase(response.getType())
                    && context instanceof Activity) {
                BusUtil.post(response);
                Intent newIntentToCTO = new Intent();
                newIntentToCTO.setData(Uri.parse(response.getLink()));
                ClickToOpenManager.next(newIntentToCTO, context);
                ((Activity) context).finish();
            }
            return intent;
        }
    }

}
