package com.nornera.android;

import android.graphics.Bitmap;

import com.nornera.android.core.communication.listeners.ImageRequestListener;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

/**
 * Adapts LoadCallback to ImageRequestListener for full retail images. Both outcomes are posted
 * through TaskExecutor.
 */
final class NorneRa$3 implements LoadCallback < Bitmap >
{
    NorneRa$3(ImageRequestListener imagerequestlistener)
    {
        listener = imagerequestlistener;
    }

    @Override
    public final void onSuccess(final Bitmap bitmap)
    {
        // The bitmap is captured as final and handed over when the runnable runs.
        TaskExecutor.post(new Runnable()
        {

            public void run()
            {
                listener.onRequestImageFinished(bitmap);
            }

        });
    }

    @Override
    public final void onError(final NorneRaException exception)
    {
        TaskExecutor.post(new Runnable()
        {

            public void run()
            {
                listener.onError(exception);
            }

        });
    }

    final ImageRequestListener listener;
}
