package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

class ProtegeOpenTicketFragment$5 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$5(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Non-empty check keyed by R.string.nome_loja. The validator gets hasFocus and decides
        // whether to report.
        ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilStoreName, this.fragment.getActivity(), hasFocus, R.string.nome_loja);
    }
}
