package com.dallevio.ui.fragment;

import android.content.Context;

import br.com.buscape.MainPack.R;

import com.dallevio.model.response.LoginResponse;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.dialog.CPADefaultDialog;

/**
 * Handles the reply to the CPF check started by CartFragment$ProfileStubView$1. Only the success
 * path is handled here.
 */
class CartFragment$ProfileStubView$1$1 extends BwsDefaultListener<LoginResponse> {
    final CartFragment$ProfileStubView$1 this$1;

    CartFragment$ProfileStubView$1$1( CartFragment$ProfileStubView$1 this$1) {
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
