package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

class ProtegeOpenTicketFragment$11 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$11(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Non-empty check keyed by R.string.resposta_loja, with hasFocus passed through as for the
        // other fields.
        ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilStoreReply, this.fragment.getActivity(), hasFocus, R.string.resposta_loja);
    }
}
