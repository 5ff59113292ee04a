/*
 * Builds the e-mail sign-up screen. It inflates the form, checks the fields as they lose focus
 * and, when the sign-up button is pressed, validates all three fields, builds a SignupRequest and
 * sends it on a background thread. When the e-mail field is left holding a valid address, a
 * background lookup checks whether that address is already registered. Before each network call
 * starts, the fragment stores it in mActionRetryEnum, so the network-alert positive button reruns
 * the call that was started last. The hosting activity must implement OnLoginThirdParty, which
 * receives the Facebook and Google Plus button presses.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.Const;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.request.EmailVerifyRequest;
import com.dallevio.model.request.SignupRequest;
import com.dallevio.model.response.EmailVerifyResponse;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.activity.SignInSignUpActivity;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.OnBackPressedListener;
import com.dallevio.ui.callback.OnLoginThirdParty;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.dialog.LoginDialog;
import com.dallevio.ui.validator.ProfileValidator;
import com.dallevio.ui.validator.SignInSignUpValidator;
import com.dallevio.util.BindUtil;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.tracker.GAUtil;
import com.facebook.login.widget.LoginButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignUpFragment extends BaseFragment implements NetworkAlertHandler, OnBackPressedListener {

    EditText email;
    EditText etPassword;
    EditText etName;

    Button btnSignup;

    LoginButton btnFacebook;
    private Button btnGooglePlus;

    TextInputLayout tilPassword;
    TextInputLayout tilEmail;
    TextInputLayout tilName;

    private TextView tvMsgAcceptTerms;
    private TextView tvUsageTerms;
    private TextView tvPrivacyPolicy;
    private TextView tvProtege;

    /**
     * Built only when the sign-up button passes validation, and read by signUp(). A retry
     * therefore resends exactly the same name, e-mail, password and opt-in values.
     */
    SignupRequest mSignUpRequest;
    /**
     * Rebuilt whenever the e-mail field validates on a focus change, including when it gains
     * focus. verifyIfEmailExists() sends whichever value was stored last.
     */
    EmailVerifyRequest mEmailVerifyRequest;

    /**
     * Set from the host context in onAttach and used by the social login buttons.
     */
    OnLoginThirdParty mCallback;

    private ToggleButton tbPassword;
    CheckBox cbOptIn;

    /**
     * Records which network call onPositiveButton repeats. It starts as the e-mail check and is
     * switched just before each call is made.
     */
    SignUpFragmentActionRetryEnum mActionRetryEnum = SignUpFragmentActionRetryEnum.VERIFY_EMAIL;

    private View rootView;

    final ProfileValidator mProfileValidator = new ProfileValidator();

    /**
     * Each constant runs one of the fragment's network calls, so the retry handler can replay the
     * last one by calling execute on the stored constant.
     */
    enum SignUpFragmentActionRetryEnum {
        SIGN_UP {
            @Override
            final void execute(SignUpFragment mSignUpFragment) {
                mSignUpFragment.signUp();
            }
        },

        VERIFY_EMAIL {
            @Override
            final void execute(SignUpFragment mSignUpFragment) {
                mSignUpFragment.verifyIfEmailExists();
            }
        };

        abstract void execute(SignUpFragment logInDialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_signup, container, false);

        // initViews must run first because defineListeners and validateFields attach listeners to
        // the views it looks up.
        initViews();

        defineListeners();
        validateFields();

        return rootView;
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole hosting activity instead of returning to an earlier screen.
        getActivity().finish();
    }


    private void initViews() {
        etPassword = (EditText) rootView.findViewById(R.id.et_password_signup);
        email = (EditText) rootView.findViewById(R.id.et_email_signup);
        etName = (EditText) rootView.findViewById(R.id.et_name);
        btnSignup = (Button) rootView.findViewById(R.id.btn_signup);
        tilPassword = (TextInputLayout) rootView.findViewById(R.id.til_password);
        tilEmail = (TextInputLayout) rootView.findViewById(R.id.til_email);
        tilName = (TextInputLayout) rootView.findViewById(R.id.til_name);
        tvMsgAcceptTerms = (TextView) rootView.findViewById(R.id.tv_msg_accept_terms);
        tvUsageTerms = (TextView) rootView.findViewById(R.id.tv_usage_terms);
        tvPrivacyPolicy = (TextView) rootView.findViewById(R.id.tv_privacy_policy);
        btnFacebook = (LoginButton) rootView.findViewById(R.id.btn_facebook);
        // The Facebook read permissions come from a string-array resource, which is converted to a
        // list.
        btnFacebook.setReadPermissions(Arrays.asList(getResources().getStringArray(R.array.facebook_permissions)));
        btnGooglePlus = (Button) rootView.findViewById(R.id.btn_google_plus);

        // Inserts the app name into the accept-terms message format string.
        tvMsgAcceptTerms.setText(getResources().getString(R.string.msg_concordar_com, getResources().getString(R.string.app_name)));

        tbPassword = (ToggleButton) rootView.findViewById(R.id.toggle_view_password);
        cbOptIn = (CheckBox) rootView.findViewById(R.id.cb_opt_in);
        tvProtege = (TextView) rootView.findViewById(R.id.tv_sign_up_protege);

        // The protege label stays visible unless ProtegeManager.hasProtege() returns null.
        if (ProtegeManager.hasProtege() == null) {
            tvProtege.setVisibility(View.GONE);
        }
    }

    private void validateFields() {

        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Runs on every focus change, gaining or losing, and passes hasFocus to the
                // validator.
                new ProfileValidator().isNotNullAndNotEmpty(tilName, getActivity(), hasFocus, R.string.nome);

            }
        });

        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // For a valid address the request is rebuilt even when the field gains focus, but
                // the server lookup runs only when focus leaves the field.
                if((mProfileValidator.validateEmail(tilEmail, getActivity(), hasFocus))) {
                    mEmailVerifyRequest = new EmailVerifyRequest(email.getText().toString());
                    if(!hasFocus) {
                        // Set before the call so that a network-alert retry repeats this check.
                        mActionRetryEnum = SignUpFragmentActionRetryEnum.VERIFY_EMAIL;
                        verifyIfEmailExists();
                    }
                }

            }
        });


        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Like the name check, this runs on each focus change with the current hasFocus
                // value.
                new ProfileValidator().validatePassword(tilPassword, getActivity(), hasFocus);

            }
        });
    }

    private void defineListeners() {

        btnSignup.setOnClickListener(new ViewOnClickListener() {

            @Override
            public void onClick() {
                // Validates name, e-mail and password together. If any of them fails, nothing is
                // tracked or sent.
                if (new SignInSignUpValidator().validateAll(getActivity(), true, tilName, tilEmail, tilPassword)) {

                    KeyboardUtil.close(getActivity(), btnSignup);

                    final String emailText = email.getText().toString();
                    final String passwordText = etPassword.getText().toString();
                    // A missing opt-in checkbox counts as declining.
                    final boolean optIn = cbOptIn != null ? cbOptIn.isChecked() : false;
                    final String nameText = etName.getText().toString();

                    GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN, "Cadastrar via E-mail", SignInSignUpActivity.GA_PROTEGE_EVENT_ORIGIN);

                    // Records a separate analytics event for accepting or refusing the e-mail
                    // opt-in.
                    GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN, optIn ? "Cadastrou Aceitando Opt-In E-mail" : "Cadastrou Recusando Opt-In E-mail");

                    mSignUpRequest = new SignupRequest(nameText, emailText, passwordText, optIn);

                    // Recorded before sending so that the alert's retry resends this same request.
                    mActionRetryEnum = SignUpFragmentActionRetryEnum.SIGN_UP;

                    signUp();
                }
            }
        });

        tvUsageTerms.setOnClickListener(new ViewOnClickListener() {

            @Override
            public void onClick() {
                GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN, "Ver Termos de Uso");
                BindUtil.startWebView(getActivity(), getActivity().getString(R.string.url_termos_uso), R.string.termos_de_uso);
            }
        });

        tvPrivacyPolicy.setOnClickListener(new ViewOnClickListener() {

            @Override
            public void onClick() {
                GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN, "Ver Política de Privacidade");
                BindUtil.startWebView(getActivity(), getActivity().getString(R.string.url_politica_privacidade),
                        R.string.politica_privacidade);
            }
        });

        btnFacebook.setOnClickListener(new ViewOnClickListener() {

            @Override
            public void onClick() {
                KeyboardUtil.close(getActivity(), btnFacebook);
                // The keyboard is closed before the host activity takes over the Facebook flow.
                mCallback.onFacebookLoginPressed();
            }
        });

        btnGooglePlus.setOnClickListener(new ViewOnClickListener() {

            @Override
            public void onClick() {
                mCallback.onGooglePlusLoginPressed();
            }
        });

        tbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked reveals the password and unchecked hides it, and each change is logged
                // as its own event.
                BindUtil.showHidePassword(etPassword, isChecked);
                GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN,
                        isChecked ? "Revelar Senha" : "Ocultar Senha");
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement OnLoginThirdParty, this rethrows a ClassCastException
        // whose message names the context.
        try {
            mCallback = (OnLoginThirdParty) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Network-alert retry. For example, after a failed sign-up mActionRetryEnum is SIGN_UP, so
     * this calls signUp() again with the stored mSignUpRequest.
     */
    @Override
    public void onPositiveButton() {
        mActionRetryEnum.execute(this);
    }

    /**
     * Declining the alert leaves the form as it is and sends nothing.
     */
    @Override
    public void onNegativeButton() {

    }

    final void signUp() {
        // Called first, as it is in verifyIfEmailExists.
        setCaller();

        final Map<String, String> parameters;

        // Query parameters come from the hosting activity's intent extra when it is present;
        // otherwise an empty map is sent.
        if(getActivity().getIntent().getSerializableExtra(Const.QUERY_PARAMETER) != null) {
            parameters = (Map<String, String>) getActivity().getIntent().getSerializableExtra(Const.QUERY_PARAMETER);
        } else {
            parameters = new HashMap<>();
        }

        // The request is issued from a new background thread instead of the caller's thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Whatever Bws.signup returns is handed to showProgress.
                showProgress(Bws.signup(mSignUpRequest, getActivity().getApplicationContext(), parameters,
                        new BwsDefaultListener<LoginResponse>() {

                            @Override
                            public void complete(Context context, LoginResponse obj) {
                                // The progress dialog is dismissed in complete, separately from
                                // the success and error handling.
                                dismissProgressDialog();
                            }

                            @Override
                            public void success(Context context, LoginResponse obj) {
                                Toast.makeText(context, R.string.msg_signup_ok, Toast.LENGTH_LONG).show();
                                // On success the returned LoginResponse is passed to
                                // LoginManager.localLogin together with the activity.
                                LoginManager.localLogin(getActivity(), obj);
                            }

                            @Override
                            public void error(Context context, LoginResponse obj) {

                                // An error shows a dialog only while the fragment is visible and a
                                // response object exists; otherwise it is dropped without any
                                // message.
                                if (isVisible() && obj != null) {

                                    // Uses the server's detail message when it is non-empty, and
                                    // otherwise falls back to the generic connection or server
                                    // error string.
                                    final String errorMessage = obj.getDetails() != null &&
                                            !TextUtils.isEmpty(obj.getDetails().getMessage()) ? obj.getDetails().getMessage()
                                            : context.getString(R.string.msg_sem_conexao_internet_erro_servidor);

                                    LoginDialog.newInstance(errorMessage, "")
                                            .show(getActivity().getFragmentManager(), "luErrorMessageDialog");
                                }
                            }
                        }));
            }
        }).start();
    }

    /**
     * Starts a background lookup of the address stored in mEmailVerifyRequest, so that request
     * must already be built.
     */
    final void verifyIfEmailExists() {

        setCaller();

        new Thread(new Runnable() {

            @Override
            public void run() {

                Bws.verifyIfEmailExists(mEmailVerifyRequest,
                        getActivity().getApplicationContext(),
                        new BwsDefaultListener<EmailVerifyResponse>() {

                            @Override
                            public void success(Context context, EmailVerifyResponse obj) {
                                // The already-registered error appears only when the address
                                // exists and the fragment is visible. Lookup errors are ignored.
                                if (obj.isExists() && isVisible()) {
                                    mProfileValidator.showErrorMessage(getActivity(), getResources().getString(R.string.email_ja_cadastrado));
                                }
                            }

                            @Override
                            public void error(Context context, EmailVerifyResponse obj) {
                            }
                        });
            }
        }).start();
    }
}
