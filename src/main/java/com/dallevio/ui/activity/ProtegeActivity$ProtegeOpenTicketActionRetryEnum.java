/*
 * Holds retryable actions for ProtegeActivity; SAVE hands the ticket request to the activity's
 * task fragment, and the activity stores the last action for reruns.
 */
package com.dallevio.ui.activity;

import com.dallevio.model.request.ProtegeTicketRequest;

enum ProtegeActivity$ProtegeOpenTicketActionRetryEnum {
    SAVE {
        @Override
        final void execute(ProtegeActivity activity, ProtegeTicketRequest request) {
            activity.mTaskFragment.start(request);
        }
    };

    abstract void execute(ProtegeActivity activity, ProtegeTicketRequest request);
}
