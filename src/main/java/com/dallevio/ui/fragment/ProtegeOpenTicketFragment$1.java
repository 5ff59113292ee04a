package com.dallevio.ui.fragment;

import android.view.View;

class ProtegeOpenTicketFragment$1 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$1(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus. hasFocus is passed through so the validator
        // decides what to do.
        ProtegeOpenTicketFragment.validator.validateName(this.fragment.tilName, this.fragment.getActivity(), hasFocus);
    }
}
