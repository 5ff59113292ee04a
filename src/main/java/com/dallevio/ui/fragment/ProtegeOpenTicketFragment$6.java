package com.dallevio.ui.fragment;

import android.view.View;

import br.com.buscape.MainPack.R;

class ProtegeOpenTicketFragment$6 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$6(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Non-empty check keyed by R.string.numero_pedido. The validator gets hasFocus and decides
        // whether to report.
        ProtegeOpenTicketFragment.validator.isNotNullAndNotEmpty(this.fragment.tilOrderId, this.fragment.getActivity(), hasFocus, R.string.numero_pedido);
    }
}
