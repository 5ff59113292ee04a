/*
 * Forwards service callbacks to the BaseTaskFragment given at construction. Error and success
 * reach its onError and onSuccess, which stamp the stored request id on the result before
 * notifying the attached listener; init does nothing.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.util.Log;

import com.dallevio.model.BwsDetailedBase;
import com.dallevio.service.BwsDefaultListener;

/**
 * Default BwsListener for Task
 */
class TaskDefaultListener extends BwsDefaultListener<BwsDetailedBase> {

    final BaseTaskFragment fragment;

    /**
     * Constructor
     *
     * @param fragment the fragment notified of the results
     */
    TaskDefaultListener(BaseTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @see BwsDefaultListener#init(android.content.Context)
     */
    @Override
    public void init(Context context) {
    }

    /**
     * @see BwsDefaultListener#error(android.content.Context,
     * com.dallevio.model.BwsDetailedBase)
     */
    @Override
    public void error(Context context, BwsDetailedBase error) {
        fragment.onError(context, error);
    }

    /**
     * @see BwsDefaultListener#success(android.content.Context,
     * com.dallevio.model.BwsDetailedBase)
     */
    @Override
    public void success(Context context, BwsDetailedBase result) {
        fragment.onSuccess(context, result);
    }

    /**
     * @see BwsDefaultListener#complete(android.content.Context,
     * com.dallevio.model.BwsDetailedBase)
     */
    @Override
    public void complete(Context context, BwsDetailedBase result) {
        // Removes the progress
        fragment.mProgressDialogHandlerImpl.cancelProgressDialog();
        Log.e("TASK_FRAGMENT", "CANCEL");

        // Runs after the dialog is cancelled. onComplete clears mRunning, so CPATaskFragment can
        // start another request only after this. It also saves the result for onCreateView to
        // replay.
        fragment.onComplete(context, result);
    }
}
