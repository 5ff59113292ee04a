/*
 * Runs Google and Facebook sign-in for the host activity and passes the resulting token to the
 * app's login manager. onCreate builds a Google API client that the activity manages and registers
 * a Facebook callback. loginGoogle starts the Google sign-in intent under RC_SIGN_IN.
 * onActivityResult then unpacks the result, adds the cart id when the activity intent carries a
 * CPA flow, and calls the login manager. Connection failures stored by onConnectionFailed are
 * acted on through resolveSignInError once mSignInClicked has been set.
 */
package com.dallevio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.BwsContextEnum;
import com.dallevio.manager.LoginManager.LoginCallback;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.ui.activity.MySignInSignUpActivity;
import com.dallevio.ui.activity.SignInSignUpActivity;
import com.dallevio.ui.callback.ProgressDialogHandler;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.tracker.GAUtil;
import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public class SignInTaskFragment extends BaseTaskFragment implements
	GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = SignInTaskFragment.class.getSimpleName();

    // Google Client to interact with Google API
    private GoogleApiClient mGoogleApiClient;
    /**
     * Gets results forwarded from onActivityResult so the Facebook callback registered in onCreate
     * can fire.
     */
    private CallbackManager callbackManager;
    /**
     * Stays 0 until a failure without a resolution stores its code; resolveSignInError shows a
     * dialog only when this is above 0.
     */
    private int mConnectionResultErrorCode;
    /**
     * Set while a Google sign-in intent is out and cleared when RC_SIGN_IN comes back; while set,
     * onConnectionFailed ignores failures that have a resolution.
     */
    private boolean mIntentInProgress;
    /**
     * Only ever set to true, by loginGoogle, so it stays on for the fragment's lifetime.
     */
    private boolean mSignInClicked;
    private ConnectionResult mConnectionResult;

    private static final int RC_SIGN_IN = 0;

    CPAResponse cpaResponse;

    /**
     * Defaults to true so the no-argument loginGoogle keeps the close-activity behaviour.
     */
    private boolean shouldCloseActivity = true;

    private LoginCallback loginCallback;

    @Override
    public void onConnectionFailed(ConnectionResult result) {

	dismissProgressDialog();

	// A failure with no resolution only stores its error code. A resolvable failure arriving while
	// no intent is out is kept, and it triggers a new attempt straight away if sign-in was
	// requested.
	if (!result.hasResolution()) {
	    // Store the error code so that we can show it later when the user clicks 'sign-in'.
	    mConnectionResultErrorCode = result.getErrorCode();
	} else if (!mIntentInProgress) {
	    // Store the ConnectionResult so that we can use it later when the user clicks 'sign-in'.
	    mConnectionResult = result;

	    if (mSignInClicked) {
		// The user has already clicked 'sign-in' so we attempt to resolve all
		// errors until the user is signed in, or they cancel.
		resolveSignInError();
	    }
	}

    }

    /**
     * Prefers a stored ConnectionResult and launches the sign-in intent for it. The error code is
     * used only when no result is stored. Any exception is logged to Crashlytics rather than
     * rethrown.
     */
    private void resolveSignInError() {
	try {
	    if (mConnectionResult != null) {
		if (mConnectionResult.hasResolution()) {
		    mIntentInProgress = true;
		    final Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
		    startActivityForResult(intent, RC_SIGN_IN);
		}
	    } else if (mConnectionResultErrorCode > 0) {
		GooglePlayServicesUtil.getErrorDialog(mConnectionResultErrorCode, getActivity(), 0)
		    .show();
		dismissProgressDialog();
	    }
	} catch (final Exception e) {
	    Crashlytics.getInstance().core.logException(e);
	}
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Must exist before the registration below and before onActivityResult forwards to it.
	callbackManager = CallbackManager.Factory.create();

	// Request the email scope and an ID token for the app's server client id
	final GoogleSignInOptions.Builder gsoBuilder =
	    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
		.requestScopes(new Scope("https://www.googleapis.com/auth/userinfo.email"));
	gsoBuilder.requestEmail();
	final String serverClientId = getString(R.string.oauth_client_id);
	// Asking for an ID token with the server client id is what lets onActivityResult read
	// acct.getIdToken().
	gsoBuilder.requestIdToken(serverClientId);
	final GoogleSignInOptions gso = gsoBuilder.build();

	// Let the client be managed by the activity, reporting failures to this fragment
	final GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(getActivity());
	final FragmentActivity activity = getActivity();
	// The activity connects and disconnects the client with its lifecycle and sends failures it
	// can't resolve to this fragment's onConnectionFailed.
	clientBuilder.enableAutoManage(activity, 0, this);
	mGoogleApiClient = clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

	LoginManager.getInstance().registerCallback(callbackManager,
	new FacebookCallback<LoginResult>() {
	    @Override
	    public void onSuccess(final LoginResult loginResult) {

		if (loginResult != null) {
		    LoginResponse loginResponse = new LoginResponse();
		    GAUtil
		    .with(getActivityContext())
		    .setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN, "Entrar via Facebook",
			SignInSignUpActivity.GA_PROTEGE_EVENT_ORIGIN);
		    loginResponse
		    .setFacebookAccessToken(loginResult.getAccessToken()
			.getToken());

		    // The instanceof test guards the CPAResponse cast, and a cart id is added only when
		    // that response has a cart.
		    if (getActivity().getIntent().getParcelableExtra(
			"FLOW_SEARCH_RESULT") != null
			&& getActivity().getIntent().getParcelableExtra(
			    "FLOW_SEARCH_RESULT") instanceof CPAResponse) {
			cpaResponse =
			    (CPAResponse) FlowUtil.getSearchResult(getActivity().getIntent());
			if (cpaResponse.getCart() != null) {
			    loginResponse.setCartId(cpaResponse.getCart().getId());
			    loginResponse.setContext(BwsContextEnum.CPA);
			}
		    }

		    // Uses the three-argument login overload, so shouldCloseActivity and loginCallback
		    // play no part here. The activity serves as the progress handler only if it implements
		    // ProgressDialogHandler; otherwise null is passed.
		    com.dallevio.manager.LoginManager.login(
			getActivity() instanceof ProgressDialogHandler ? (ProgressDialogHandler) getActivity()
			    : null, loginResponse, MySignInSignUpActivity
			    .getQueryParams(getActivity().getIntent()));
		}
	    }

	    // Cancel and error leave the screen unchanged.
	    @Override
	    public void onCancel() {
	    }

	    @Override
	    public void onError(final FacebookException exception) {
	    }
	});
    }

    @Override
    public void onDestroy() {

	mGoogleApiClient.disconnect();
	super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

	Log.d(TAG, "requestCode " + requestCode + " resultCode " + resultCode + " intent " + data);

	super.onActivityResult(requestCode, resultCode, data);
	// Runs for every request code, whether Google, Facebook or other.
	dismissProgressDialog();
	if (requestCode == RC_SIGN_IN) {
	    // Clearing this lets later resolvable connection failures be handled again.
	    mIntentInProgress = false;
	    final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
	    if (result != null && result.getStatus().isSuccess()) {
		GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN,
		    "Entrar via Google", SignInSignUpActivity.GA_PROTEGE_EVENT_ORIGIN);
		// Signed in successfully
		final GoogleSignInAccount acct = result.getSignInAccount();
		final LoginResponse loginResponse = new LoginResponse();

		// A null account returns early, so login is skipped and this result is not forwarded to
		// callbackManager either.
		if (acct == null) {
		    return;
		}
		loginResponse.setGoogleSignInAccessToken(acct.getIdToken());

		if (getActivity().getIntent().getParcelableExtra("FLOW_SEARCH_RESULT") != null
		    && getActivity().getIntent().getParcelableExtra("FLOW_SEARCH_RESULT") instanceof CPAResponse) {
		    cpaResponse =
			(CPAResponse) FlowUtil.getSearchResult(getActivity().getIntent());
		    if (cpaResponse.getCart() != null) {
			loginResponse.setCartId(cpaResponse.getCart().getId());
			loginResponse.setContext(BwsContextEnum.CPA);
		    }
		}

		// The Google path passes the client and the options stored by loginGoogle.
		com.dallevio.manager.LoginManager.login(
		    getActivity() instanceof ProgressDialogHandler ? (ProgressDialogHandler) getActivity()
			: null, loginResponse, mGoogleApiClient, MySignInSignUpActivity
			.getQueryParams(getActivity().getIntent()), shouldCloseActivity, loginCallback);

	    }
	}
	// Non-Google results reach the Facebook callback manager here, and so do Google results that
	// were not successful.
	callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void loginGoogle() {
	loginGoogle(true, null);
    }

    /**
     * Stores the close flag and callback for onActivityResult to read, then starts the sign-in
     * activity.
     */
    public void loginGoogle(boolean shouldCloseActivity, LoginCallback loginCallback) {

	this.shouldCloseActivity = shouldCloseActivity;
	this.loginCallback = loginCallback;
	// Later connection failures are resolved at once after this flag is set, once no sign-in
	// intent is running.
	mSignInClicked = true;
	mIntentInProgress = true;
	final Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
	startActivityForResult(intent, RC_SIGN_IN);
    }

    public void loginFacebook() {
    }
}
