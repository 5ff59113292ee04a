/*
 * Handles the result of a login request. On error it reports the failure, through the callback if
 * one is given or otherwise in a dialog or toast, then signs out of the Google and Facebook
 * sessions. On success it refreshes sync, posts the response on the event bus, records the local
 * login, may finish the activity, notifies the callback and requests the user's addresses.
 * complete dismisses the progress dialog when a handler is set.
 */
package com.dallevio.ui.callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.BwsContextEnum;
import com.dallevio.manager.LoginManager.LoginCallback;
import com.dallevio.model.Detail;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.dialog.LoginDialog;
import com.dallevio.util.BusUtil;
import com.dallevio.util.SyncUtil;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class LoginListener extends BwsDefaultListener<LoginResponse> {

    private LoginResponse login;
    private GoogleApiClient googleApiClient;

    private boolean shouldCloseActivity;

    private ProgressDialogHandler progressDialogHandler;

    private LoginCallback loginCallback;

    public LoginListener(ProgressDialogHandler progressDialogHandler, GoogleApiClient mGoogleApiClient,
                         LoginCallback loginCallback, LoginResponse login, boolean shouldCloseActivity) {

        this.progressDialogHandler = progressDialogHandler;
        this.googleApiClient = mGoogleApiClient;
        this.loginCallback = loginCallback;
        this.login = login;
        this.shouldCloseActivity = shouldCloseActivity;
    }

    @Override
    public void error(Context context, LoginResponse response) {
        // A null response, or one without details, returns here, so no message is shown and the
        // third-party sign-out below is skipped.
        if (response == null || response.getDetails() == null) {
            return;
        }

        if (loginCallback != null) {
            loginCallback.onLoginError(response);
        } else {

            Detail responseDetail = response.getDetails();

            // The generic connection and server error text is used unless the server sent a
            // non-empty message whose status is not systemError.
            String loginMessage = context.getString(R.string.msg_sem_conexao_internet_erro_servidor);

            if (!TextUtils.isEmpty(responseDetail.getMessage())
                    && !responseDetail.getStatus().equals("systemError")) {

                loginMessage = responseDetail.getMessage();
            }

            try {

                LoginDialog dialog = LoginDialog
                        .newInstance(loginMessage, "");
                // This path needs a non-null progressDialogHandler. If showing the dialog throws
                // IllegalStateException, the same message is shown as a toast instead.
                dialog.show(progressDialogHandler.getActivityContext().getFragmentManager(), "luErrorMessageDialog");

            } catch (IllegalStateException e) {
                Toast.makeText(context, loginMessage, Toast.LENGTH_LONG).show();
            }
        }

        // Login failed: sign out of the third party accounts
        disconnectGoogleAccount(googleApiClient);
        LoginManager.getInstance().logOut();
    }

    @Override
    public void success(Context context, LoginResponse response) {

        SyncUtil.refresh();

        BusUtil.post(response);

        // success dereferences progressDialogHandler and login without checks, so both must be set
        // for a successful login.
        com.dallevio.manager.LoginManager.localLogin(progressDialogHandler.getActivityContext(), response, shouldCloseActivity);

        disconnectGoogleAccount(googleApiClient);

        // In the CPA context the hosting activity is finished after the local login.
        if (BwsContextEnum.CPA.equals(login.getContext())) {
            progressDialogHandler.getActivityContext().finish();
        }
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(response);
        }

        // Uses the application context; BwsAddressesListener saves the postal code of the first
        // returned address.
        Bws.listAddress(context.getApplicationContext(), new BwsAddressesListener());

        BusUtil.post(response);
    }

    @Override
    public void complete(Context context, LoginResponse response) {
        super.complete(context, response);

        if (progressDialogHandler != null) {
            progressDialogHandler.dismissProgressDialog();
        }
    }

    /**
     * Does nothing when the client is null or not connected.
     */
    private static void disconnectGoogleAccount(final GoogleApiClient googleApiClient) {
        // Sign-out is asynchronous: the disconnect and reconnect run only in its result callback,
        // after sign-out has finished.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    googleApiClient.disconnect();
                    googleApiClient.connect();
                }
            });
        }
    }
}
