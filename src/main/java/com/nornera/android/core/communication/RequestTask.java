/*
 * Tracks the lifecycle state of one operation, together with its Future and its HTTP requester,
 * under the task's own lock. RequestExecutor marks the task running and attaches the requester and
 * the future. It calls finishIfActive from both the worker and the timeout watcher, so the
 * callback fires once. cancel can come from any thread and overrides later state changes.
 */
package com.nornera.android.core.communication;

import com.nornera.android.private_.HttpRequester;
import com.nornera.android.private_.Operation;
import com.nornera.android.private_.RequestState;

import java.util.concurrent.Future;

/**
 * Tasks that represent a given operation. Use a RequestTask to track the execution of its correspondent operation.
 */
public final class RequestTask<T>
{

    private final Operation<T> operation;

    private HttpRequester executionListener;
    /**
     * Stays null until markRunning runs; null and RUNNING both count as active.
     */
    private RequestState state;
    private Future<T> future;

    RequestTask(Operation<T> operation)
    {
        this.operation = operation;
    }

    public final synchronized void finish()
    {
        // A cancelled task stays cancelled, but its requester is still closed.
        if (state != RequestState.CANCELED)
        {
            state = RequestState.FINISHED;
        }

        if (executionListener != null && !executionListener.isClosed()) {
            executionListener.close();
        }
    }

    public final synchronized boolean isActive()
    {
        return state != RequestState.CANCELED && state != RequestState.FINISHED;
    }

    public final synchronized boolean isCancelled()
    {
        return state == RequestState.CANCELED;
    }

    /**
     * The check and the finish happen under one lock, so when two callers race, only the first
     * gets true.
     */
    public final synchronized boolean finishIfActive()
    {
        final boolean result = isActive();

        if (result)
        {
            finish();
        }

        return result;
    }

    public final synchronized void markRunning()
    {
        if (state != RequestState.CANCELED)
        {
            state = RequestState.RUNNING;
        }
    }

    public final void cancel()
    {
        synchronized (this)
        {
            // State is set first, so any later markRunning or finish sees CANCELED and keeps it.
            // The future is then cancelled with interruption and the requester is closed.
            state = RequestState.CANCELED;

            if (future != null)
            {
                future.cancel(true);
            }

            if (executionListener != null) {
                executionListener.close();
            }

            synchronized (this)
            {
                // Wakes any threads waiting on this task's monitor.
                notifyAll();
            }
        }
    }

    public final Operation<T> getOperation()
    {
        return operation;
    }

    public final HttpRequester getExecutionListener()
    {
        return executionListener;
    }

    public final synchronized void setExecutionListener(HttpRequester httpRequester)
    {
        executionListener = httpRequester;
    }

    public final synchronized void setFuture(Future<T> future)
    {
        this.future = future;
    }
}
