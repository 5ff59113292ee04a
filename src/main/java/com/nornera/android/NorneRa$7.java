package com.nornera.android;

import com.nornera.android.core.communication.listeners.StoresRequestListener;
import com.nornera.android.models.Store;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;

/**
 * Adapts LoadCallback to StoresRequestListener. Success and error both reach the listener only
 * through TaskExecutor.
 */
final class NorneRa$7 implements LoadCallback < List < Store > >
{
    NorneRa$7(StoresRequestListener storesrequestlistener)
    {
        listener = storesrequestlistener;
    }

    @Override
    public final void onSuccess(final List < Store > stores)
    {
        // The store list is captured as final so the posted runnable can deliver it later.
        TaskExecutor.post(new Runnable()
        {

            public void run()
            {
                listener.onRequestFinished(stores);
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

    final StoresRequestListener listener;
}
