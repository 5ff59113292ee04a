/*
 * Gives callers a handle on a RequestTask. cancel is ignored when no task was given, isTerminated
 * becomes true once the task is cancelled or finished, and isCanceled becomes true only after
 * cancel.
 */
package com.nornera.android.core.communication;

public final class Request
{
    private RequestTask request;

    private Request(RequestTask request)
    {
        this.request = request;
    }

    public final void cancel()
    {
        if (request != null)
        {
            request.cancel();
        }
    }

    public static Request get(RequestTask task)
    {
        return new Request(task);
    }

    public final boolean isTerminated()
    {
        return !request.isActive();
    }

    public final boolean isCanceled()
    {
        return request.isCancelled();
    }
}
