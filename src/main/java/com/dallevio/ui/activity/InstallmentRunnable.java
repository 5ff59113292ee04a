/*
 * Runs on the thread started by listInstallment: it reads the brand selected in the spinner, caps
 * the CVV field for that brand and requests installments for the cart id and total, passing an
 * InstallmentListener for the reply.
 */
package com.dallevio.ui.activity;

import android.text.InputFilter;

import com.dallevio.model.cpa.InstallmentRequest;
import com.dallevio.service.Bws;
import com.dallevio.util.CreditCardBrandMarkUtil.CreditCardBrandMark;

class InstallmentRunnable implements Runnable {

    final CardEditActivity activity;

    InstallmentRunnable(CardEditActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void run() {
        CreditCardBrandMark lBrandMark = (CreditCardBrandMark) activity.spCreditCardBrands.getSelectedItem();
        // With no selected brand nothing is requested.
        if (lBrandMark != null) {
            activity.etSecurityCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lBrandMark.getMaximumCVV())});
            Bws.installment(activity, new InstallmentRequest(activity.mParamCartId, activity.mParamTotal, lBrandMark) , new InstallmentListener(this));
        }
    }
}
