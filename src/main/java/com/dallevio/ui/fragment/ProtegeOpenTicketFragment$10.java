package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

class ProtegeOpenTicketFragment$10 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$10(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Non-empty check keyed by R.string.numero_protocolo, with hasFocus passed through as for
        // the other fields.
        ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilStoreProtocolNumber, this.fragment.getActivity(), hasFocus, R.string.numero_protocolo);
    }
}
