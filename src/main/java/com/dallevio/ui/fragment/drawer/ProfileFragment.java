/*
 * Shows the signed-in user's profile in a form and saves edits to it. On start a loader fetches
 * the profile, and onLoadFinished stores it in mProfile and fills the fields through bindValues.
 * Saving validates the required fields, builds a Login from the field text and sends it through
 * Bws.saveProfile on a new thread; on success the new session and profile are stored and the
 * loader is told to reload. mProfileAction records whether the last network step was a load or a
 * save, so the retry button on the network alert replays that step.
 */
package com.dallevio.ui.fragment.drawer;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.constant.GenderEnum;
import com.dallevio.loader.ProfileFragmentLoader;
import com.dallevio.manager.LoginManager;
import com.dallevio.model.Login;
import com.dallevio.model.request.ProfileRequest;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.ui.callback.NetworkAlertHandler;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.fragment.BaseFragment;
import com.dallevio.ui.validator.ProfileValidator;
import com.dallevio.util.BindUtil;
import com.dallevio.util.DateFormatUtil;
import com.dallevio.util.KeyboardUtil;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.MaskUtil;
import com.dallevio.util.PhoneUtil;
import com.dallevio.util.tracker.GAUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the loader callback for the profile fetch and as the handler for the network alert's
 * buttons, whose positive button dispatches through mProfileAction.
 */
public class ProfileFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<LoginResponse>,
        NetworkAlertHandler {

    Button mBtnSave;
    TextInputLayout tilCpf;
    TextInputLayout tilEmail;
    TextInputLayout tilPassword;
    TextInputLayout tilName;
    TextInputLayout tilMobilePhone;
    TextInputLayout tilBirthDate;
    /**
     * Kept so the save success path and the LOAD retry can call onContentChanged on the same
     * loader (id 0) and force a fresh fetch.
     */
    Loader<LoginResponse> mLoader;
    /**
     * Last profile from the loader or the save response; saveProfile copies its phone ids into the
     * outgoing Login.
     */
    Login mProfile;
    /**
     * Survives view recreation, so onCreateView inflates, looks up views and adds listeners only
     * once and the fields keep their text.
     */
    protected View mRootView;
    /**
     * Shared state: bindValues sets it from the loaded timestamp, and saveProfile replaces it with
     * the date parsed from the field.
     */
    public Calendar mCalendar = Calendar.getInstance();
    /**
     * Used for the full check on save and to show server error messages; the focus listeners build
     * their own validators.
     */
    final ProfileValidator mValidator = new ProfileValidator();
    /**
     * Starts as LOAD. saveProfile sets UPDATE before sending and only the success callback sets it
     * back, so after a failed save a retry sends the save again.
     */
    ProfileActionRetryEnum mProfileAction = ProfileActionRetryEnum.LOAD;
    private EditText mEtCpf;
    private EditText mEtEmail;
    private EditText mEtPassword;
    private EditText mEtName;
    private EditText mEtRg;
    private EditText mEtMobilePhone;
    private EditText mEtPhone;
    private EditText mEtBirthDate;
    private RadioGroup mRgGender;
    private RadioButton mRbMale;
    private RadioButton mRbFemale;
    private TextInputLayout tilPhone;
    private TextInputLayout tilRg;
    private TextView mTvChangePassword;
    private MainActivityManagerInterface mCallback;

    private static final String GA_SCREEN_NAME_PROFILE = "Dados Pessoais";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Guard against a second inflate, which would also add the masks a second time.
        if (mRootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);

            mRootView = inflater.inflate(R.layout.fragment_profile, container, false);

            initViews();
            setClickListeners();
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        GAUtil.with(getActivityContext()).setScreenName(GA_SCREEN_NAME_PROFILE);
        // initLoader reuses a loader already registered under id 0; only when none exists is
        // onCreateLoader called to build one.
        mLoader = getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with validateFields in onResume, so focus validation is attached only while the
        // fragment is resumed.
        removeValidators();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mCallback is assigned in onAttach, which runs before onResume.
        mCallback.onUpdateActivityUI(DrawerMenuHomeEnum.DADOS_PESSOAIS);
        validateFields();
    }

    /**
     * Keeps a null part out of the joined phone text; without it String.valueOf would insert the
     * four letters "null".
     */
    private static String textOrEmpty(final Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * initialize XML view components.
     */
    private void initViews() {
        mEtCpf = (EditText) mRootView.findViewById(R.id.et_cpf_doc);
        mEtEmail = (EditText) mRootView.findViewById(R.id.et_email);
        mEtPassword = (EditText) mRootView.findViewById(R.id.et_password);
        mEtName = (EditText) mRootView.findViewById(R.id.et_name);
        mEtRg = (EditText) mRootView.findViewById(R.id.et_rg_doc);
        mEtMobilePhone = (EditText) mRootView.findViewById(R.id.et_cellphone);
        mEtPhone = (EditText) mRootView.findViewById(R.id.et_telephone);
        mEtBirthDate = (EditText) mRootView.findViewById(R.id.et_birth_date);
        mRgGender = (RadioGroup) mRootView.findViewById(R.id.rg_gender);
        mRbMale = (RadioButton) mRootView.findViewById(R.id.rb_male);
        mRbFemale = (RadioButton) mRootView.findViewById(R.id.rb_female);
        tilCpf = (TextInputLayout) mRootView.findViewById(R.id.til_cpf);
        tilEmail = (TextInputLayout) mRootView.findViewById(R.id.til_email);
        tilPassword = (TextInputLayout) mRootView.findViewById(R.id.til_password);
        tilName = (TextInputLayout) mRootView.findViewById(R.id.til_name);
        tilRg = (TextInputLayout) mRootView.findViewById(R.id.til_rg);
        tilMobilePhone = (TextInputLayout) mRootView.findViewById(R.id.til_mobile_phone);
        tilPhone = (TextInputLayout) mRootView.findViewById(R.id.til_phone);
        tilBirthDate = (TextInputLayout) mRootView.findViewById(R.id.til_birth_date);
        mTvChangePassword = (TextView) mRootView.findViewById(R.id.btn_change_password);
        mBtnSave = (Button) mRootView.findViewById(R.id.btn_save);

        // Masks are attached before bindValues runs, so loaded values are formatted as they are
        // set.
        setMasks();

        // Outside Brazil the CPF field is hidden, and saveProfile also leaves it out of
        // validation.
        if (!LocaleUtil.isBrazil()) {
            mRootView.findViewById(R.id.til_cpf).setVisibility(View.GONE);
        }
    }

    private void bindValues(final Login profile) {
        if (profile != null) {
            // A timestamp of zero counts as unset and leaves the field blank. Dates before 1970
            // are negative and are shown.
            if (profile.getBirthTimestamp() != 0) {
                mCalendar.setTimeInMillis(profile.getBirthTimestamp());
                mEtBirthDate.setText(DateFormatUtil.formatDateToBrazil(mCalendar));
            }

            // An empty CPF makes the field editable; when a CPF exists the field keeps the enabled
            // state the layout gives it.
            if (TextUtils.isEmpty(profile.getCpf())) {
                mEtCpf.setEnabled(true);
            }

            mEtCpf.setText(profile.getCpf());
            mEtEmail.setText(profile.getEmail());
            mEtName.setText(profile.getName());
            mEtRg.setText(profile.getRg());

            // Area code and number are joined with no separator, so "11" and "987654321" become
            // "11987654321". A null part is left out.
            mEtMobilePhone.setText(String.format("%s%s", textOrEmpty(profile.getMobilePhoneCodArea()),
                    textOrEmpty(profile.getMobilePhone())));
            mEtPhone.setText(String.format("%s%s", textOrEmpty(profile.getPhoneCodArea()),
                    textOrEmpty(profile.getPhone())));

            // With a null gender neither button is checked; any value other than M checks the
            // female button.
            if (profile.getGenderEnum() != null) {
                if (profile.getGenderEnum().equals(GenderEnum.M)) {
                    mRbMale.setChecked(true);
                } else {
                    mRbFemale.setChecked(true);
                }
            }
        }
    }

    final void saveProfile() {
        // Required fields only. RG, landline and password are not validated here, and CPF is
        // included only where its field is visible.
        List<TextInputLayout> tilFields = new ArrayList<>();
        if (LocaleUtil.isBrazil()) {
            tilFields.add(tilCpf);
        }
        tilFields.add(tilEmail);
        tilFields.add(tilName);
        tilFields.add(tilMobilePhone);
        tilFields.add(tilBirthDate);
        TextInputLayout[] tilList = tilFields
                .toArray(new TextInputLayout[tilFields.size()]);
        // Nothing is built or sent unless every listed field passes.
        if (mValidator.validateAll(getActivity(), true, tilList)) {
            // The masked date text is read back with the Brazilian format, which also replaces the
            // calendar bindValues filled.
            mCalendar = DateFormatUtil.parseCalendar(mEtBirthDate.getText().toString(), DateFormatUtil.BRAZILIAN_DATE_FORMAT);
            Log.d("saveProfile", "data de nascimento: " + mCalendar.getTime());
            final ProfileRequest request = new ProfileRequest();
            Login login = new Login();

            login.setEmail(mEtEmail.getText().toString());
            login.setName(mEtName.getText().toString());
            // CPF is sent without the mask characters added by setMasks.
            login.setCpf(MaskUtil.unmask(mEtCpf.getText().toString()));

            // An empty RG is left unset on the Login instead of being sent as an empty string.
            String s = mEtRg.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                login.setRg(s);
            }

            login.setBirthTimestamp(mCalendar.getTimeInMillis());

            // If neither button is checked the gender stays unset.
            if (mRbMale.isChecked()) {
                login.setGenderEnum(GenderEnum.M);
            } else if (mRbFemale.isChecked()) {
                login.setGenderEnum(GenderEnum.F);
            }

            login.setPassword(mEtPassword.getText().toString());
            // Reverse of bindValues: the combined text is split back into area code and number by
            // PhoneUtil, and an empty field leaves both unset.
            s = mEtMobilePhone.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                login.setMobilePhoneCodArea(PhoneUtil.getDDD(s));
                login.setMobilePhone(PhoneUtil.getPhoneWithoutAreaCode(s));
            }

            s = mEtPhone.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                login.setPhoneCodArea(PhoneUtil.getDDD(s));
                login.setPhone(PhoneUtil.getPhoneWithoutAreaCode(s));
            }

            // The ids of the phones already on the loaded profile are carried over; with no loaded
            // profile they stay unset.
            if (mProfile != null && !TextUtils.isEmpty(mProfile.getPhoneId())) {
                login.setPhoneId(mProfile.getPhoneId());
            }

            if (mProfile != null && !TextUtils.isEmpty(mProfile.getMobilePhoneId())) {
                login.setMobilePhoneId(mProfile.getMobilePhoneId());
            }

            // Set before sending so that, if the call fails and the network alert appears, retry
            // calls saveProfile again with the current field values.
            mProfileAction = ProfileActionRetryEnum.UPDATE;
            request.setProfile(login);
            // The network call is started on a new thread; showProgress receives whatever
            // Bws.saveProfile returns.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showProgress(Bws.saveProfile(request, ProfileFragment.this.getActivity()
                            .getApplicationContext(), new BwsDefaultListener<LoginResponse>() {
                        @Override
                        public void success(final Context context, final LoginResponse response) {
                            // A null response skips the message and session update but still
                            // resets the action and triggers a reload.
                            if (response != null) {
                                Toast.makeText(getActivity(), R.string.msg_dados_salvos_sucesso,
                                        Toast.LENGTH_LONG).show();
                                // Stores the token and profile from the response as the new
                                // session.
                                LoginManager.newSession(context, response.getSessionToken(),
                                        response.getProfile());
                                mProfile = response.getProfile();
                            }
                            mProfileAction = ProfileActionRetryEnum.LOAD;
                            // Reloads through the loader, so onLoadFinished refills the form from
                            // the server's copy.
                            mLoader.onContentChanged();
                        }

                        @Override
                        public void complete(final Context context,
                                             final LoginResponse response) {
                            dismissProgressDialog();
                            // Runs after both success and error. Only success resets the retry
                            // action to LOAD and refills the form from a fresh profile fetch.
                        }

                        @Override
                        public void error(final Context context, final LoginResponse response) {
                            // Only a non-empty server message is shown; any other error shows
                            // nothing here, and the progress dialog is still closed by complete.
                            if (response != null && response.getDetails() != null
                                    && !TextUtils.isEmpty(response.getDetails().getMessage())) {
                                mValidator.showErrorMessage(getActivity(),
                                        response.getDetails().getMessage());
                            }
                        }
                    }));
                }
            }).start();
        }
    }

    /**
     * assigns the masks according to the fields of the user's profile.
     */
    private void setMasks() {
        // CPF and date masks apply in every locale; phone masks only in Brazil.
        mEtCpf.addTextChangedListener(MaskUtil.insert(getActivity()
                .getResources().getString(R.string.mask_cpf), mEtCpf));
        mEtBirthDate.addTextChangedListener(MaskUtil.insert(getActivity()
                        .getResources().getString(R.string.mask_date),
                mEtBirthDate));
        if (LocaleUtil.isBrazil()) {
            mEtMobilePhone.addTextChangedListener(MaskUtil.insert(getActivity()
                    .getResources().getString(R.string.mask_mobile_phone), mEtMobilePhone));
            // The landline uses a separate mask builder, while the mobile phone uses a fixed mask
            // string.
            mEtPhone.addTextChangedListener(MaskUtil.insertPhoneMask(getActivity(), mEtPhone));
        }
    }

    /**
     * Clears the focus listeners on the listed fields. The birth date field is not listed, so its
     * listener from validateFields stays in place.
     */
    private void removeValidators() {
        mEtCpf.setOnFocusChangeListener(null);
        mEtEmail.setOnFocusChangeListener(null);
        mEtPassword.setOnFocusChangeListener(null);
        mEtName.setOnFocusChangeListener(null);
        mEtRg.setOnFocusChangeListener(null);
        mEtMobilePhone.setOnFocusChangeListener(null);
        mEtPhone.setOnFocusChangeListener(null);
    }

    private void setClickListeners() {
        mTvChangePassword.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                GAUtil.with(getActivityContext()).setEvent(GA_SCREEN_NAME_PROFILE, "Alterar Senha");
                // Password changes happen on a web page opened through BindUtil, not in this form,
                // so the password field is only sent with a save.
                BindUtil.startChromeTab(getActivity(),
                        "https://sso.example/portal/password/alter.html?businessUnit=example&c=br");
            }
        });

        mBtnSave.setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick() {
                GAUtil.with(getActivityContext()).setEvent(GA_SCREEN_NAME_PROFILE, "Editar Informações");
                // saveProfile returns once the thread is started or validation fails, so the
                // keyboard closes in either case.
                saveProfile();
                KeyboardUtil.close(getActivity(), mBtnSave);
            }
        });
    }

    /**
     * I started validations only after the user has taken any action as
     * focus out text field.
     */
    private void validateFields() {
        // The CPF check is attached only in Brazil, matching the hidden field elsewhere.
        if (LocaleUtil.isBrazil()) {
            mEtCpf.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View view, final boolean inFocus) {
                    // A new validator is made on each focus change, and inFocus is passed on so it
                    // can tell focus gained from focus lost.
                    new ProfileValidator().validateCPF(tilCpf, getActivity(), inFocus);
                }
            });
        }

        mEtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean inFocus) {
                new ProfileValidator().validateEmail(tilEmail, getActivity(), inFocus);
            }
        });

        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean inFocus) {
                new ProfileValidator().validatePassword(tilPassword, getActivity(), inFocus);
            }
        });

        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean inFocus) {
                new ProfileValidator().validateName(tilName, getActivity(), inFocus);
            }
        });

        mEtMobilePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean inFocus) {
                // The mobile check is given a label resource; the landline and RG fields have no
                // focus check.
                new ProfileValidator().validatePhone(tilMobilePhone, getActivity(), inFocus,
                        R.string.celular);
            }
        });

        mEtBirthDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean inFocus) {
                new ProfileValidator().validateBirthDate(tilBirthDate, getActivity(), inFocus);
            }
        });
    }

    @Override
    public Loader<LoginResponse> onCreateLoader(final int i, final Bundle bundle) {
        // The loader receives the fragment as its second argument as well as the context.
        return new ProfileFragmentLoader(getActivityContext(), this);
    }

    @Override
    public void onLoadFinished(final Loader<LoginResponse> loader, final LoginResponse data) {
        // A null or unsuccessful result leaves mProfile and the form unchanged; the progress
        // dialog is closed either way.
        if (data != null && data.isSuccess()) {
            mProfile = data.getProfile();
            bindValues(mProfile);
        }
        dismissProgressDialog();
    }

    /**
     * Nothing here holds on to loader data, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(final Loader<LoginResponse> loader) {

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The hosting activity must implement MainActivityManagerInterface; otherwise
            // attaching fails with a ClassCastException.
            mCallback = (MainActivityManagerInterface) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnAddressManager");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPositiveButton() {
        // Retry from the network alert replays whichever step was recorded last.
        mProfileAction.execute(this);
    }

    /**
     * Dismissing the alert does nothing, and mProfileAction keeps its value.
     */
    @Override
    public void onNegativeButton() {

    }

    /**
     * Each constant holds its own retry step: LOAD refetches through the loader, and UPDATE runs
     * saveProfile again, including validation.
     */
    enum ProfileActionRetryEnum {
        LOAD {
            @Override
            void execute(final ProfileFragment fragment) {
                fragment.mLoader.onContentChanged();
            }
        },
        UPDATE {
            @Override
            void execute(final ProfileFragment fragment) {
                fragment.saveProfile();
            }
        };

        abstract void execute(final ProfileFragment fragment);
    }

}
