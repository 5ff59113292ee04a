/*
 * Receives the installment lookup reply for the activity of the InstallmentRunnable that started
 * it: a non-null list replaces the installment spinner data, errors only go to the Crashlytics
 * log, and completion dismisses the progress dialog.
 */
package com.dallevio.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.dallevio.model.cpa.InstallmentResponse;
import com.dallevio.service.BwsDefaultListener;
import com.crashlytics.android.Crashlytics;

class InstallmentListener extends BwsDefaultListener<InstallmentResponse> {

    final InstallmentRunnable runnable;

    InstallmentListener(InstallmentRunnable pInstalmentRunnable) {
        runnable = pInstalmentRunnable;
    }

    @Override
    public void success(Context pContext, InstallmentResponse data) {
        // A response without a list leaves the current installments as they are.
        if (data != null && data.getInstallments() != null) {
            runnable.activity.updateInstallments(data.getInstallments());
        }
    }

    @Override
    public void error(Context pContext, InstallmentResponse pData) {
        if (pData != null && pData.getDetails() != null) {
            // An empty or missing message logs just the prefix.
            Crashlytics.getInstance().core.log("Error during list installments: " + (!TextUtils.isEmpty(pData.getDetails().getMessage()) ? pData.getDetails().getMessage() : ""));
        }
    }

    @Override
    public void complete(Context pContext, InstallmentResponse pData) {
        // Reaches the activity through the runnable that started the lookup.
        runnable.activity.dismissProgressDialog();
    }

}
