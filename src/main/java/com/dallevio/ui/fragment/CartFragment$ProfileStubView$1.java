package com.dallevio.ui.fragment;

import android.text.TextUtils;

import com.dallevio.model.request.CpfRequest;
import com.dallevio.service.Bws;

/**
 * Runs on the thread started by onFocusChangeCpf. It sends the CPF text, read when this task
 * is created, for validation.
 */
class CartFragment$ProfileStubView$1 implements Runnable {
    final CartFragment$ProfileStubView this$0;
    final String cpf;

    CartFragment$ProfileStubView$1( CartFragment$ProfileStubView this$0) {
        this.this$0 = this$0;
        this.cpf = this$0.etCpf.getText().toString();
    }

    @Override
    public void run() {
        String cpf = this.cpf;
        // An empty CPF sends no request.
        if (!TextUtils.isEmpty(cpf)) {
            Bws.validateCpf(new CpfRequest(cpf), this.this$0.this$0.getActivity(), new  CartFragment$ProfileStubView$1$1(this));
        }
    }
}
