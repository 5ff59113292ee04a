package com.nornera.android;

import com.nornera.android.core.communication.listeners.RetailsRequestListener;
import com.nornera.android.models.Retail;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;

/**
 * Adapts LoadCallback to RetailsRequestListener. Success and error both reach the listener only
 * through TaskExecutor.
 */
final class NorneRa$2 implements LoadCallback < List < Retail > >
{
    NorneRa$2(RetailsRequestListener retailsrequestlistener)
    {
        listener = retailsrequestlistener;
    }

    @Override
    public final void onSuccess(final List < Retail > retails)
    {
        // The list is captured as final so the posted runnable can deliver it later.
        TaskExecutor.post(new Runnable()
        {

            public void run()
            {
                listener.onRequestFinished(retails);
            }

        });
    }

    @Override
    public final void onError(final NorneRaException e)
    {
        TaskExecutor.post(new Runnable()
        {

            public void run()
            {
                listener.onError(e);
            }

        });
    }

    final RetailsRequestListener listener;
}
