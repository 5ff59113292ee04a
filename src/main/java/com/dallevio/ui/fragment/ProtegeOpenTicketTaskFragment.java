/*
 * Runs the ticket insert at most once per instance. start sets mRunning right after launching a
 * thread that calls Bws.insertProtegeTicket with the inherited listener and passes the result to
 * showProgress, so repeated calls do nothing.
 */
package com.dallevio.ui.fragment;

import com.dallevio.model.request.ProtegeTicketRequest;
import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsListener;

public class ProtegeOpenTicketTaskFragment extends BaseTaskFragment {

    public ProtegeOpenTicketTaskFragment() {
        super();
    }

    public void start(final ProtegeTicketRequest request) {
        if (!mRunning) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showProgress(Bws.insertProtegeTicket(getActivityContext(), request, (BwsListener<SearchResponse>) bwsDefaultListener));
                }
            }).start();

            mRunning = true;
        }
    }

}
