/*
 * Drives an e-mail and password sign-in screen that also hands Facebook and Google+ sign-in to the
 * host activity. When the launching intent carries a CPA cart, its id and the CPA context are
 * attached to the login request. Login and password recovery each record themselves in a retry
 * field, so a network alert's positive button repeats the last action. Password recovery runs on a
 * worker thread, and its listener shows the outcome only while the fragment is visible. An e-mail
 * address posted on the event bus prefills the e-mail field.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.BwsContextEnum;
import com.dallevio.manager.LoginManager;
import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.cpa.CPAResponse;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.model.response.PasswordRecoveryResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.activity.MySignInSignUpActivity;
import com.dallevio.ui.activity.SignInSignUpActivity;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.OnLoginThirdParty;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.dialog.LoginRecoveryPasswordDialog;
import com.dallevio.ui.validator.ProfileValidator;
import com.dallevio.ui.validator.SignInSignUpValidator;
import com.dallevio.util.BindUtil;
import com.dallevio.util.FlowUtil;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.tracker.GAUtil;
import com.facebook.login.widget.LoginButton;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

public class SignInFragment extends BaseFragment implements NetworkAlertHandler, 
		LoginRecoveryPasswordDialog.LURecoveryPasswordListener {

	private View rootView;
	LoginButton btnFacebook;
	EditText etEmail, etPassword;
	TextInputLayout tilEmail, tilPassword;
	Button btnForgotPass, btnSignin;
	private ToggleButton tbPassword;
	private Button btnGooglePlus;
	private TextView tvProtege;

	OnLoginThirdParty mCallback;
	
	/**
	 * Non-null only when the intent's FLOW_SEARCH_RESULT extra is a CPAResponse; doLogin reads its
	 * cart.
	 */
	private CPAResponse cpaResponse;
	/**
	 * Last network action started; null until the first login or recovery, so a retry before then
	 * does nothing.
	 */
	private SignInFragmentActionRetryEnum mSignInFragmentActionRetryEnum;
	/**
	 * Address typed in the recovery dialog, kept in a field so a retry reuses it.
	 */
	String mEmail;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity().getIntent().getParcelableExtra("FLOW_SEARCH_RESULT") != null) {
			if (getActivity().getIntent().getParcelableExtra("FLOW_SEARCH_RESULT") instanceof CPAResponse) {
				cpaResponse = (CPAResponse) FlowUtil.getSearchResult(getActivity().getIntent());
			}
		}
	}

	@Override
	public void onPositiveClickButton(String email) {
		mEmail = email;
		passwordRecovery();
	}
	
	/**
	 * The request runs off the main thread and its return value goes to showProgress. The retry
	 * action is recorded on the calling thread right after the worker starts.
	 */
	final void passwordRecovery() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				showProgress(Bws.passwordRecovery(mEmail, 
						getActivity().getApplicationContext(), 
						passwordRecoveryListener));
			}
		}).start();
		mSignInFragmentActionRetryEnum = SignInFragmentActionRetryEnum.PASSWORD_RECOVERY;
	}

	BwsDefaultListener<PasswordRecoveryResponse> passwordRecoveryListener = new BwsDefaultListener<PasswordRecoveryResponse>() {
		@Override
		public void success(Context context, PasswordRecoveryResponse response) {
			// Feedback is skipped when the fragment is no longer visible, but complete still
			// dismisses the progress dialog.
			if (isVisible()) {
				Toast.makeText(context, R.string.msg_password_recovery_ok, Toast.LENGTH_LONG).show();
			}	
		}

		@Override
		public void complete(Context context, PasswordRecoveryResponse response) {
			dismissProgressDialog();
		}

		@Override
		public void error(Context context, PasswordRecoveryResponse response) {
            if (isVisible()) {
                // A generic connection or server message is the default. It is replaced only when
                // the response has details with a non-empty message, so a null response or an
                // empty message keeps the default.
                String msgError = context.getString(R.string.msg_sem_conexao_internet_erro_servidor);
                if (response != null && response.getDetails() != null
                        && !TextUtils.isEmpty(response.getDetails().getMessage())) {
                    msgError = response.getDetails().getMessage();
                }
                Toast.makeText(context, msgError, Toast.LENGTH_LONG).show();
            }
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_signin, container, false);
		// initViews must run first because both of the following calls dereference the view fields
		// it assigns.
		initViews();
		defineListeners();
		validateFields();
		return rootView;
	}
	
	private void initViews() {
		etEmail = (EditText) rootView.findViewById(R.id.et_email);
		etPassword = (EditText) rootView.findViewById(R.id.et_password);
		btnSignin = (Button) rootView.findViewById(R.id.btn_signin);
		btnForgotPass = (Button) rootView.findViewById(R.id.btn_forgot_password);
		tilPassword = (TextInputLayout) rootView.findViewById(R.id.til_password);
		tilEmail = (TextInputLayout) rootView.findViewById(R.id.til_email);
		btnFacebook = (LoginButton) rootView.findViewById(R.id.btn_facebook);
		btnFacebook.setReadPermissions(Arrays.asList(getResources().getStringArray(R.array.facebook_permissions)));	
		btnGooglePlus = (Button) rootView.findViewById(R.id.btn_google_plus);
		tbPassword = (ToggleButton) rootView.findViewById(R.id.toggle_view_password);
		tvProtege = (TextView) rootView.findViewById(R.id.tv_sign_in_protege);
		// hasProtege returns an object rather than a boolean; a null result hides the protection
		// sign-in label.
		if (ProtegeManager.hasProtege() == null) {
			tvProtege.setVisibility(View.GONE);
		}
		tbPassword = (ToggleButton) rootView.findViewById(R.id.toggle_view_password);
	}
	
	private void validateFields() {
		etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The validator runs on both gaining and losing focus and receives hasFocus to
				// tell them apart.
				new ProfileValidator().validateEmail(tilEmail, getActivity(), hasFocus);
			}
		});
        
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				new ProfileValidator().validatePassword(tilPassword, getActivity(), hasFocus);
			}
		});
	}

	private void defineListeners() {	
		
		btnSignin.setOnClickListener(new ViewOnClickListener() {
			
			@Override
			public void onClick() {
				// Validation here, and again inside doLogin, means nothing is sent while either
				// field is invalid.
				if (new SignInSignUpValidator().validateAll(getActivity(), true, tilEmail, tilPassword)) {
					KeyboardUtil.close(getActivity(), btnSignin);
					doLogin();
				}
			}
		});
		
		btnForgotPass.setOnClickListener(new ViewOnClickListener() {
			
			@Override
			public void onClick() {
				KeyboardUtil.close(getActivity(), btnForgotPass);
 				GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN, "Recuperar Senha");
				LoginRecoveryPasswordDialog recoveryPasswordDialog = LoginRecoveryPasswordDialog.newInstance(SignInFragment.this, etEmail.getText().toString());			
				recoveryPasswordDialog.show(getActivity().getSupportFragmentManager(), "dialog");
			}
		});
		
		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done and Go from the password keyboard log in without the button. Returning
				// false still lets the editor apply its default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {	
					KeyboardUtil.close(getActivity(), v);
					doLogin();
				}
				return  false;
			}
		});
		
		btnFacebook.setOnClickListener(new ViewOnClickListener() {
			
			@Override
			public void onClick() {
				KeyboardUtil.close(getActivity(), btnFacebook);
				// Facebook and Google+ sign-in are not done here; both are forwarded to the host
				// activity through mCallback, which onAttach sets.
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
				BindUtil.showHidePassword(etPassword, isChecked);
				GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN, isChecked ? "Revelar Senha" : "Ocultar Senha");
			}
		});

	}
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement OnLoginThirdParty; any other context makes attachment
        // fail with a ClassCastException.
        try {
            mCallback = (OnLoginThirdParty) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    final void doLogin() {
    	if (new SignInSignUpValidator().validateAll(getActivity(), true, tilEmail, tilPassword)) {
    		GAUtil.with(getActivityContext()).setEvent(GAUtil.GA_EVENT_CATEGORY_LOGIN, "Entrar via E-mail", SignInSignUpActivity.GA_PROTEGE_EVENT_ORIGIN);
			setCaller();
			// Clearing focus fires the focus listeners with hasFocus false, so both field
			// validators run once more before the request is built.
			etEmail.clearFocus();
			etPassword.clearFocus();
			// LoginResponse serves here as the request payload, carrying the credentials and
			// optional cart data into LoginManager.
			LoginResponse loginResponse = new LoginResponse();
			loginResponse.setEmail(etEmail.getText().toString());
			loginResponse.setPassword(etPassword.getText().toString());
			// Both the cart id and the CPA context are set only when the launching flow supplied a
			// CPA response that has a cart. Otherwise the request carries neither.
			if (cpaResponse != null && cpaResponse.getCart() != null) {
				loginResponse.setCartId(cpaResponse.getCart().getId());
				loginResponse.setContext(BwsContextEnum.CPA);
			}
			LoginManager.login(this, loginResponse, MySignInSignUpActivity.getQueryParams(getActivity().getIntent()));
			// Recorded only after validation passes, so an invalid form leaves the previous retry
			// action in place.
			mSignInFragmentActionRetryEnum = SignInFragmentActionRetryEnum.LOGIN;
		} 
    }

	@Override
	public void onPositiveButton() {
		// Repeats whichever of login or password recovery ran last, using the current field values
		// or the stored recovery e-mail.
		if (mSignInFragmentActionRetryEnum != null) {
			mSignInFragmentActionRetryEnum.execute(this);
		}
	}

	@Override
	public void onNegativeButton() {
		// Nothing to do here
	}
	
	/**
	 * Receives String events from the Otto bus. Null or empty strings are ignored, so the current
	 * field text is kept.
	 */
	@Subscribe
	public void setEmail(String email) {
		if (!TextUtils.isEmpty(email)) {
			etEmail.setText(email);
		}
	}

	/**
	 * Action repeated when the user asks to retry after a network alert.
	 */
	enum SignInFragmentActionRetryEnum {
		/**
		 * Each constant calls back into the fragment method that started the original request,
		 * which records the same constant again.
		 */
		PASSWORD_RECOVERY {
			@Override
			final void execute(SignInFragment fragment) {
				fragment.passwordRecovery();
			}
		}, LOGIN {
			@Override
			final void execute(SignInFragment fragment) {
				fragment.doLogin();
			}
		};
		
		abstract void execute(SignInFragment fragment);
	}
}
