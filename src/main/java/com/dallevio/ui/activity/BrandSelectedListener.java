/*
 * Keeps the CVV hint and the Hipercard info button in step with the brand chosen in the card-brand
 * spinner, whether the user picks it or setCreditCardMark selects it.
 */
package com.dallevio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dallevio.util.CreditCardBrandMarkUtil.CreditCardBrandMark;

class BrandSelectedListener implements AdapterView.OnItemSelectedListener {

    final CardEditActivity activity;

    BrandSelectedListener(CardEditActivity pActivity) {
        activity = pActivity;
    }

    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CreditCardBrandMark lItemAtPosition = (CreditCardBrandMark) parent.getItemAtPosition(position);
        activity.setMsgAmexCvvAndInfoHipercard(lItemAtPosition);
    }

    /**
     * Nothing is reset when the selection clears, so the last hint stays.
     */
    @Override public void onNothingSelected(AdapterView<?> parent) {

    }
}
