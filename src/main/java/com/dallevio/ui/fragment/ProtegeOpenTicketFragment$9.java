package com.dallevio.ui.fragment;

import android.view.View;

class ProtegeOpenTicketFragment$9 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$9(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks the masked price text. The submit handler does its own conversion to a number.
        ProtegeOpenTicketFragment.validator.validatePrice(this.fragment.tilOrderValue, this.fragment.getActivity(), hasFocus);
    }
}
