package com.dallevio.ui.fragment;

import android.view.View;

class ProtegeOpenTicketFragment$4 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$4(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // E-mail check on both focus gain and loss, with hasFocus passed through to the validator.
        ProtegeOpenTicketFragment.validator.validateEmail(this.fragment.tilEmail, this.fragment.getActivity(), hasFocus);
    }
}
