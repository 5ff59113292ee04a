package com.nornera.android;

import com.nornera.android.core.communication.listeners.CategoriesRequestListener;
import com.nornera.android.models.Category;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.List;

/**
 * Adapts LoadCallback to CategoriesRequestListener. Each outcome is re-posted through TaskExecutor
 * rather than delivered inside the loader's own call.
 */
final class NorneRa$1 implements LoadCallback < List < Category > >
{
    NorneRa$1(CategoriesRequestListener categoriesrequestlistener)
    {
        listener = categoriesrequestlistener;
    }

    @Override
    public final void onSuccess(final List < Category > categories)
    {
        // Posting instead of calling directly moves delivery to the thread TaskExecutor runs its
        // tasks on.
        TaskExecutor.post(new Runnable()
        {

            public void run()
            {
                listener.onRequestFinished(categories);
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

    final CategoriesRequestListener listener;
}
