package com.dallevio.ui.fragment;

import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.util.DateFormatUtil;

class ProtegeOpenTicketFragment$13 extends ViewOnClickListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$13(ProtegeOpenTicketFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // Tapping a field that already has focus fires no focus change, so the click opens the
        // picker again. Both paths write into mCalendar.
        DateFormatUtil.setupDatePicker(this.fragment.etPurchaseDate, this.fragment.getActivity().getFragmentManager(), this.fragment.mCalendar);
    }
}
