package com.dallevio.ui.fragment;

import android.widget.RadioGroup;

import br.com.buscape.MainPack.R;

class ProtegeOpenTicketFragment$14 implements RadioGroup.OnCheckedChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$14(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The container is emptied for any other id, including -1. It is therefore empty whenever
        // rb_yes becomes checked, and addView never meets a view that is already attached.
        if(checkedId == R.id.rb_yes) {
            this.fragment.containerStoreReply.addView(this.fragment.tilStoreProtocolNumber);
            this.fragment.containerStoreReply.addView(this.fragment.tilStoreReply);
        } else {
            this.fragment.containerStoreReply.removeAllViews();
        }
    }
}
