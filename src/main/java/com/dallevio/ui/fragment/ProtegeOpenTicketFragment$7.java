package com.dallevio.ui.fragment;

import android.view.View;

import com.dallevio.util.DateFormatUtil;

class ProtegeOpenTicketFragment$7 implements View.OnFocusChangeListener {
    final ProtegeOpenTicketFragment fragment;

    ProtegeOpenTicketFragment$7(ProtegeOpenTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus opens the picker, which writes into mCalendar. Losing focus checks the
        // date against mDeliveryEstimate, with the two boolean flags passed as they stand.
        if(hasFocus) {
            DateFormatUtil.setupDatePicker(this.fragment.etPurchaseDate, this.fragment.getActivity().getFragmentManager(), this.fragment.mCalendar);
        } else {
            ProtegeOpenTicketFragment.validator.validatePurchaseDate(this.fragment.tilPurchaseDate, true, this.fragment.getActivity(), this.fragment.mDeliveryEstimate, false);
        }

    }
}
