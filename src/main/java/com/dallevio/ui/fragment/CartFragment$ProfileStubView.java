package com.dallevio.ui.fragment;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ToggleButton;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.dallevio.model.request.CpfRequest;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.dialog.CPADefaultDialog;

/**
 * Profile registration views, reached from CartFragment through `fragment`. They are bound in the
 * constructor.
 */
public class CartFragment$ProfileStubView {
    @BindView(R.id.container_step_registration) ViewGroup containerStepRegistration;
    @BindView(R.id.et_cpf) EditText etCpf;
    @BindView(R.id.et_email) EditText etEmail;
    @BindView(R.id.et_name) EditText etName;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.row_profile_password) ViewGroup rowPassword;
    @BindView(R.id.toggle_view_password) ToggleButton tbPassword;
    @BindView(R.id.til_cpf) TextInputLayout tilCpf;
    @BindView(R.id.til_email) TextInputLayout tilEmail;
    @BindView(R.id.til_name) TextInputLayout tilName;
    @BindView(R.id.til_password) TextInputLayout tilPassword;
    @BindView(R.id.til_phone) TextInputLayout tilPhone;
    final CartFragment fragment;

    @OnFocusChange({R.id.et_cpf})
    void onFocusChangeCpf(boolean hasFocus) {
        // A locally valid CPF is then checked against already registered accounts
        if (this.fragment.mProfileValidator.validateCPF(this.tilCpf, this.fragment.getActivity(), hasFocus)) {
            // Each focus change that passes local validation starts a new thread and a new
            // request.
            new Thread(new  CpfCheckTask(this)).start();
        }
    }

    @OnFocusChange({R.id.et_password})
    void onFocusChangePassword(boolean hasFocus) {
        // The validator's result is ignored here. Only the CPF check acts on its result.
        this.fragment.mProfileValidator.validatePassword(this.tilPassword, this.fragment.getActivity(), hasFocus);
    }

    @OnFocusChange({R.id.et_name})
    void onFocusChangeName(boolean hasFocus) {
        this.fragment.mProfileValidator.validateName(this.tilName, this.fragment.getActivity(), hasFocus);
    }

    @OnFocusChange({R.id.et_phone})
    void onFocusChangePhone(boolean hasFocus) {
        // The phone layout is read through the fragment's mProfileStubView, and R.string.telefone
        // is passed in as well.
        this.fragment.mProfileValidator.validatePhone(this.fragment.mProfileStubView.tilPhone, this.fragment.getActivity(), hasFocus, R.string.telefone);
    }

    /**
     * `fragment` is set before binding, so focus handlers can reach it once the fields are
     * bound.
     */
    public CartFragment$ProfileStubView(CartFragment fragment, View view) {
        this.fragment = fragment;
        ButterKnife.bind(this, view);
    }

    /**
     * Runs on the thread started by onFocusChangeCpf. It sends the CPF text, read when this task
     * is created, for validation.
     */
    static class CpfCheckTask implements Runnable {
        final CartFragment$ProfileStubView stubView;
        final String cpf;

        CpfCheckTask( CartFragment$ProfileStubView stubView) {
            this.stubView = stubView;
            this.cpf = stubView.etCpf.getText().toString();
        }

        @Override
        public void run() {
            String cpf = this.cpf;
            // An empty CPF sends no request.
            if (!TextUtils.isEmpty(cpf)) {
                Bws.validateCpf(new CpfRequest(cpf), this.stubView.fragment.getActivity(), new  CpfValidationListener(this));
            }
        }

        /**
         * Handles the reply to the CPF check started by CpfCheckTask. Only the success
         * path is handled here.
         */
        static class CpfValidationListener extends BwsDefaultListener<LoginResponse> {
            final CpfCheckTask task;

            CpfValidationListener( CpfCheckTask task) {
                this.task = task;
            }

            @Override
            public void success(Context context, LoginResponse response) {
                // A profile in the response means this CPF is already registered
                if (response != null && response.getProfile() != null) {
                    // The dialog message includes the registered profile's email and is tagged with the
                    // CPF field controller.
                    CPADefaultDialog.newInstance(this.task.stubView.fragment, R.string.entrar, R.string.trocar_cpf, this.task.stubView.fragment.getActivity().getString(R.string.dialog_message_cpf_ja_cadastrado, response.getProfile().getEmail()), R.string.dialog_title_cpf_ja_cadastrado, "", CartFragment$FieldController.CPF).show(this.task.stubView.fragment.getActivity().getSupportFragmentManager(), "CPADefaultAlertDialog");
                }
            }
        }
    }
}
