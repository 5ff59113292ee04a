package com.nornera.android;

import com.nornera.android.core.communication.listeners.RetailMapsRequestListener;
import com.nornera.android.models.RetailMap;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;

/**
 * Adapts LoadCallback to RetailMapsRequestListener. Success and error both reach the listener only
 * through TaskExecutor.
 */
final class NorneRa$5 implements LoadCallback < List < RetailMap > >
{
    NorneRa$5(RetailMapsRequestListener retailmapsrequestlistener)
    {
        listener = retailmapsrequestlistener;
    }

    @Override
    public final void onSuccess(final List < RetailMap > retailMaps)
    {
        // The map list is captured as final so the posted runnable can deliver it later.
        TaskExecutor.post(new Runnable()
        {

            public void run()
            {
                listener.onRequestFinished(retailMaps);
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

    final RetailMapsRequestListener listener;
}
