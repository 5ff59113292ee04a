/*
 * Starts a background request that lists protection tickets, at most once per fragment instance
 * while the running flag stays set, using the shared default listener and progress display.
 */
package com.dallevio.ui.fragment;

import android.content.Context;

import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsListener;

public class ProtegeTaskFragment extends BaseTaskFragment {

    public void listTickets(final Context context) {

        // The flag is set on the calling thread right after the worker starts, so repeated calls
        // return without starting a second request.
        if (!mRunning) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showProgress(Bws.listProtectTickets(context, (BwsListener<SearchResponse>) bwsDefaultListener));
                }
            }).start();
            mRunning = Boolean.TRUE;
        }
    }
}
