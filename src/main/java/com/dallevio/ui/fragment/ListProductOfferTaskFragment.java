/*
 * Starts a search for a link on a new thread and passes the return value of Bws.search to
 * showProgress, with the response delivered through the base class's default listener.
 */
package com.dallevio.ui.fragment;

import android.content.Context;
import android.net.Uri;

import com.dallevio.model.response.SearchResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsListener;

public class ListProductOfferTaskFragment extends BaseTaskFragment {

    public void start(final Context context, final String link) {
        // While mRunning is set, further calls do nothing; it is set on the calling thread right
        // after the worker thread starts.
        if (!mRunning) {

            new Thread(new Runnable() {
                public void run() {

                    showProgress(Bws.search(Uri.parse(link), context, (BwsListener<SearchResponse>) bwsDefaultListener));
                }

            }).start();

            mRunning = true;
        }
    }
}
