/*
 * Reacts to each card-number change by detecting the brand from the digits, then capping the
 * number and CVV lengths for that brand and selecting it in the brand spinner.
 */
package com.dallevio.ui.activity;

import android.text.InputFilter;

import com.dallevio.ui.callback.CreditCardTextWatcher.CreditCardTextWatcherCallBack;
import com.dallevio.util.CreditCardBrandMarkUtil;

class CardNumberTextCallback implements CreditCardTextWatcherCallBack {

    final CardEditActivity activity;

    CardNumberTextCallback(CardEditActivity pActivity) {
        activity = pActivity;
    }

    @Override public void onTextChanged(String text) {
        // Spaces are removed before the brand lookup.
        text = text.replaceAll("\\s", "");
        activity.mBrandMark = activity.creditCardBrandMarkUtil.findBrandMark(text);
        int[] maximumNumbers;
        if (activity.mBrandMark != null) {
            maximumNumbers = activity.mBrandMark.getMaximumNumbers();
        } else {
            maximumNumbers = CreditCardBrandMarkUtil.maximumNumbersDefault;
        }
        // The last entry is used as the length cap; e.g. 16 allows 16 + 4 - 1 = 19 characters, and
        // 15 allows 15 + 4 - 1 = 18.
        int max = maximumNumbers[maximumNumbers.length - 1];
        // digits plus the separators between groups of four
        activity.etCardNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max + ((int) Math.ceil(max / 4f)) - 1)});
        activity.setCreditCardMark(activity.mBrandMark);
        // An unknown brand falls back to a 3-digit CVV.
        activity.etSecurityCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(activity.mBrandMark != null ? activity.mBrandMark.getMaximumCVV() : 3)});
    }
}
