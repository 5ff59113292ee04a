package com.dallevio.ui.fragment;

import android.view.View;

class ProtegeOpenTicketFragment$3 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$3(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // CPF check on focus change. The text still carries its mask here, unlike the value sent
        // on submit.
        ProtegeOpenTicketFragment.validator.validateCPF(this.fragment.tilCpf, this.fragment.getActivity(), hasFocus);
    }
}
