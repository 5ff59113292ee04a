/*
 * Applies the user's shipping choice from the radio group: it looks up the option, stores its id
 * on the activity for later cart requests, sends a tracking event with the label and price, and
 * rewrites the shipping header.
 */
package com.dallevio.ui.activity;

import android.widget.RadioGroup;

import com.dallevio.model.cpa.ShippingItem;
import com.dallevio.util.ShippingUtil;
import com.dallevio.util.tracker.GAUtil;

class ShippingOptionCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final OfferActivity activity;

    ShippingOptionCheckedListener(OfferActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        ShippingItem item = null;

        if (activity.mCpaResponse != null
                && activity.mCpaResponse.getShippingStep() != null
                && activity.mCpaResponse.getShippingStep().getShipping() != null) {
            // The checked radio id is used as an index into the shipping list, so ids must equal
            // list positions. A radio id of 2 picks the third option.
            item = activity.mCpaResponse.getShippingStep().getShipping().get(checkedId);
        } else {
            // Without CPA shipping, the offer's own list is used, and that list must then be
            // non-null.
            item = activity.mOffer.getShipping().get(checkedId);
        }

        // startCart and calculateShipping send this id with their cart requests.
        activity.mSelectedShipping = item.getId();

        /* Send GA event tracking */
        GAUtil.with(activity)
                .setEvent(
                        GAUtil.GA_EVENT_CATEGORY_OFFER,
                        "Selecionar Opção de Frete",
                        item.getLabel(),
                        item.getPrice().getDoubleValue()
                );

        ShippingUtil.fillShippingTextHeader(activity, item, activity.tvHeaderShipping, false);
    }
}
