/*
 * Handles the save button: once all four card fields pass validation, it collects the selected
 * brand, the chosen installment number, the typed card data and the save-card switch into a
 * CartRequest on the activity, then calls saveCard to send it.
 */
package com.dallevio.ui.activity;

import com.dallevio.model.cpa.CartRequest;
import com.dallevio.model.cpa.CreditCard;
import com.dallevio.model.cpa.Installment;
import com.dallevio.ui.callback.ViewOnClickListener;
import com.dallevio.ui.validator.CreditCardValidator;
import com.dallevio.util.CreditCardBrandMarkUtil.CreditCardBrandMark;

class SaveClickListener extends ViewOnClickListener {

    final CardEditActivity activity;

    SaveClickListener(CardEditActivity pActivity) {
        super();
        activity = pActivity;
    }

    @Override public void onClick() {
        CreditCardValidator lValidator = new CreditCardValidator();
        // Nothing is sent when any field fails.
        if (lValidator.validateAll(activity, true, activity.tilCardNumber, activity.tilNameOnCard, activity.tilExpiresDate, activity.tilSecurityCode)) {
            CreditCardBrandMark lBrandMark = (CreditCardBrandMark) activity.spCreditCardBrands.getSelectedItem();
            int lPositionInstallment = activity.spInstallments.getSelectedItemPosition();
            Integer lInstallment = null;
            // The installment stays null when the list is empty or the selected position lies past
            // its end.
            if (activity.mInstallments != null && !activity.mInstallments.isEmpty() && activity.mInstallments.size() > lPositionInstallment) {
                Installment item = activity.mInstallments.get(lPositionInstallment);
                if (item != null) {
                    lInstallment = item.getNumber();
                }
            }
            // The cart id comes from the CPAResponse intent extra, so that extra must be present.
            activity.mRequestCard = new CartRequest(
                    activity.mCpaResponse.getCart().getId(),
                    new CreditCard(
                            lBrandMark,
                            activity.etNameOnCard.getText().toString(),
                            activity.etCardNumber.getText().toString(),
                            activity.etExpiresDate.getText().toString(),
                            activity.switchSaveCard.isChecked()
                    ),
                    activity.etSecurityCode.getText().toString(),
                    lInstallment
            );
            // saveCard records SAVE_CARD, so a retry resends this same request.
            activity.saveCard();
        }
    }
}
