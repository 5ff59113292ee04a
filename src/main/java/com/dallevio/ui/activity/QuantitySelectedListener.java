/*
 * Reacts to a new quantity in the offer's quantity spinner: it stores the quantity on the
 * activity, tracks it, and recalculates shipping. OfferActivity.loadQuantity attaches it only
 * after setting the initial selection.
 */
package com.dallevio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dallevio.util.tracker.GAUtil;

class QuantitySelectedListener implements AdapterView.OnItemSelectedListener {

    final OfferActivity activity;

    QuantitySelectedListener(OfferActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view,
                               int position,
                               long id) {

        // Set the selected quantity
        activity.mQuantitySelectedIndex = (Integer) parent.getItemAtPosition(position);

        GAUtil.with(activity).setEvent(
                GAUtil.GA_EVENT_CATEGORY_OFFER,
                "Selecionar Quantidade",
                activity.mOffer,
                activity.mQuantitySelectedIndex);

        // Shipping is recalculated only if the zip code field passes validation inside
        // calculateShipping.
        activity.calculateShipping();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
