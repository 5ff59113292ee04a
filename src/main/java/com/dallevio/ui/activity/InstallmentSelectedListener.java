/*
 * Reports the installment option the user picks to analytics, looking it up in the activity's
 * installment list by spinner position.
 */
package com.dallevio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dallevio.model.cpa.Installment;
import com.dallevio.util.tracker.GAUtil;

class InstallmentSelectedListener implements AdapterView.OnItemSelectedListener {

    final CardEditActivity activity;

    InstallmentSelectedListener(CardEditActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mInstallments because updateInstallments builds the labels in the
        // same order.
        Installment lInstallment = activity.mInstallments.get(position);
        // Classified by the description text; e.g. number 3 with "sem juros" in it logs "3x Sem
        // Juros".
        String lFeefreeInterest = (lInstallment.getFormattedDescription().contains("sem juros")) ? "Sem Juros" : "Com juros";
        GAUtil.with(activity).setEvent(
                GAUtil.GA_EVENT_CATEGORY_OCB, "Selecionar Parcelamento", lInstallment.getNumber() + "x " + lFeefreeInterest);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
