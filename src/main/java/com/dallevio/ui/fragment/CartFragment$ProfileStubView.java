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
 * Profile registration views, reached from CartFragment through this$0. They are bound in the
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
    final CartFragment this$0;

    @OnFocusChange({R.id.et_cpf})
    void onFocusChangeCpf(boolean hasFocus) {
        // A locally valid CPF is then checked against already registered accounts
        if (this.this$0.mProfileValidator.validateCPF(this.tilCpf, this.this$0.getActivity(), hasFocus)) {
            // Each focus change that passes local validation starts a new thread and a new
            // request.
            new Thread(new  CpfCheckTask(this)).start();
        }
    }

    @OnFocusChange({R.id.et_password})
    void onFocusChangePassword(boolean hasFocus) {
        // The validator's result is ignored here. Only the CPF check acts on its result.
        this.this$0.mProfileValidator.validatePassword(this.tilPassword, this.this$0.getActivity(), hasFocus);
    }

    @OnFocusChange({R.id.et_name})
    void onFocusChangeName(boolean hasFocus) {
        this.this$0.mProfileValidator.validateName(this.tilName, this.this$0.getActivity(), hasFocus);
    }

    @OnFocusChange({R.id.et_phone})
    void onFocusChangePhone(boolean hasFocus) {
        // The phone layout is read through the fragment's mProfileStubView, and R.string.telefone
        // is passed in as well.
        this.this$0.mProfileValidator.validatePhone(this.this$0.mProfileStubView.tilPhone, this.this$0.getActivity(), hasFocus, R.string.telefone);
    }

    /**
     * this$0 is set before binding, so focus handlers can reach the fragment once the fields are
     * bound.
     */
    public CartFragment$ProfileStubView(CartFragment this$0, View view) {
        this.this$0 = this$0;
        ButterKnife.bind(this, view);
    }

    /**
     * Runs on the thread started by onFocusChangeCpf. It sends the CPF text, read when this task
     * is created, for validation.
     */
    static class CpfCheckTask implements Runnable {
        final CartFragment$ProfileStubView this$0;
        final String cpf;

        CpfCheckTask( CartFragment$ProfileStubView this$0) {
            this.this$0 = this$0;
            this.cpf = this$0.etCpf.getText().toString();
        }

        @Override
        public void run() {
            String cpf = this.cpf;
            // An empty CPF sends no request.
            if (!TextUtils.isEmpty(cpf)) {
                Bws.validateCpf(new CpfRequest(cpf), this.this$0.this$0.getActivity(), new  CpfValidationListener(this));
            }
        }

        /**
         * Handles the reply to the CPF check started by CpfCheckTask. Only the success
         * path is handled here.
         */
        static class CpfValidationListener extends BwsDefaultListener<LoginResponse> {
            final CpfCheckTask this$1;

            CpfValidationListener( CpfCheckTask this$1) {
                this.this$1 = this$1;
            }

            @Override
            public void success(Context context, LoginResponse response) {
                // A profile in the response means this CPF is already registered
                if (response != null && response.getProfile() != null) {
                    // The dialog message includes the registered profile's email and is tagged with the
                    // CPF field controller.
                    CPADefaultDialog.newInstance(this.this$1.this$0.this$0, R.string.entrar, R.string.trocar_cpf, this.this$1.this$0.this$0.getActivity().getString(R.string.dialog_message_cpf_ja_cadastrado, response.getProfile().getEmail()), R.string.dialog_title_cpf_ja_cadastrado, "", CartFragment$FieldController.CPF).show(this.this$1.this$0.this$0.getActivity().getSupportFragmentManager(), "CPADefaultAlertDialog");
                }
            }
        }
    }
}
