/*
 * Implemented by a screen that hosts request progress. Listeners pass the call to showProgress,
 * dismiss the dialog on completion, and use getActivityContext to show dialogs or finish the
 * activity.
 */
package com.dallevio.ui.callback;

import android.app.Activity;

import retrofit2.Call;

public interface ProgressDialogHandler {

    public void showProgress(Call<?> call);

    public void onDialogCancelled();

    public void dismissProgressDialog();

    public Activity getActivityContext();

    public boolean isNotFinishing();

    public ProgressDialogHandler getProgressDialogHandler();

    public boolean canManipulateNetworkAlertHandler();

    public NetworkAlertHandler getNetworkAlertHandler();
}
