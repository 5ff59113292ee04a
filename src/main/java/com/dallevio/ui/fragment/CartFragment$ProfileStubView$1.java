package com.dallevio.ui.fragment;

import android.text.TextUtils;

import com.dallevio.model.request.CpfRequest;
import com.dallevio.service.Bws;

/**
 * Runs on the thread started by onFocusChangeCpf. It reads the CPF text and sends it for
 * validation.
 */
class CartFragment$ProfileStubView$1 implements Runnable {
    final CartFragment$ProfileStubView this$0;

    CartFragment$ProfileStubView$1( CartFragment$ProfileStubView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        String cpf = this.this$0.etCpf.getText().toString();
        // An empty CPF sends no request.
        if (!TextUtils.isEmpty(cpf)) {
            Bws.validateCpf(new CpfRequest(cpf), this.this$0.this$0.getActivity(), new  CartFragment$ProfileStubView$1$1(this));
        }
    }
}
