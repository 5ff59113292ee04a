package com.dallevio.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ToggleButton;

import br.com.buscape.MainPack.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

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
            new Thread(new  CartFragment$ProfileStubView$1(this)).start();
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
}
