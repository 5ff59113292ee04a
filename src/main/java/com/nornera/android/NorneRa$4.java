package com.nornera.android;

import android.graphics.Bitmap;

import com.nornera.android.core.communication.listeners.ImageRequestListener;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

/**
 * Adapts LoadCallback to ImageRequestListener for retail thumbnails. Both outcomes are posted
 * through TaskExecutor.
 */
final class NorneRa$4 implements LoadCallback < Bitmap >
{
    NorneRa$4(ImageRequestListener imagerequestlistener)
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

    final ImageRequestListener listener;
}
