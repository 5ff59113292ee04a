/*
 * Forwards each selection change of the variations spinner to OfferActivity.onVariationItemClick
 * with the selected position. OfferActivity$$ViewBinder creates it and attaches it during bind.
 */
package com.dallevio.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class VariationItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final OfferActivity$$ViewBinder binder;
    final OfferActivity target;

    VariationItemSelectedListener(OfferActivity$$ViewBinder offerActivity$$ViewBinder, OfferActivity target) {
        this.binder = offerActivity$$ViewBinder;
        this.target = target;
    }

    @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onVariationItemClick(p2);
    }

    /**
     * An empty selection is ignored, so the last variation index stays in effect.
     */
    @Override public void onNothingSelected(AdapterView<?> p0) { }
}
