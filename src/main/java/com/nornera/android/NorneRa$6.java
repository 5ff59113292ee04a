package com.nornera.android;

import com.nornera.android.core.communication.listeners.RetailMapImageRequestListener;
import com.nornera.android.models.RetailMapImage;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

/**
 * Adapts LoadCallback to RetailMapImageRequestListener. Success uses the named runnable
 * NorneRa$6$1 and errors use an inline one, but both go through TaskExecutor.
 */
final class NorneRa$6 implements LoadCallback < RetailMapImage >
{
    NorneRa$6(RetailMapImageRequestListener retailmapimagerequestlistener)
    {
        listener = retailmapimagerequestlistener;
    }

    @Override
    public final void onSuccess(final RetailMapImage response)
    {
        // Passes this callback rather than the listener, so the runnable reaches the listener
        // through this object's field.
        TaskExecutor.post(new NorneRa$6$1(this, response));
    }

    @Override
    public final void onError(final NorneRaException mediaException)
    {
        TaskExecutor.post(new Runnable()
        {

            public void run()
            {
                listener.onError(mediaException);
            }

        });
    }

    final RetailMapImageRequestListener listener;
}
