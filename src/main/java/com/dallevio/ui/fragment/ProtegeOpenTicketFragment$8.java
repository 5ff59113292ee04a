package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

class ProtegeOpenTicketFragment$8 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$8(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Non-empty check keyed by R.string.nome_produto. The validator gets hasFocus and decides
        // whether to report.
        ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilProductName, this.fragment.getActivity(), hasFocus, R.string.nome_produto);
    }
}
