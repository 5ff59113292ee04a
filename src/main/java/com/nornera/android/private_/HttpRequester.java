package com.nornera.android.private_;

/**
 * Connection of a running request; closing it ends the request.
 */
public abstract class HttpRequester
{
    private volatile boolean closed;

    public void abort()
    {
        close();
    }

    public void close()
    {
        closed = true;
    }

    public boolean isClosed()
    {
        return closed;
    }
}
