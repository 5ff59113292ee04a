package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

class ProtegeOpenTicketFragment$2 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$2(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The phone check takes R.string.telefone besides the layout and runs on both focus gain
        // and loss.
        ProtegeOpenTicketFragment.validator.validatePhone(this.fragment.tilPhone, this.fragment.getActivity(), hasFocus, R.string.telefone);
    }
}
