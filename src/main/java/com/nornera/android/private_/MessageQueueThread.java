/*
 * Wraps a HandlerThread whose Looper runs posted Runnables one at a time, in the order they were
 * posted. Uncaught failures go to the given handler. startThread must run before enqueue, since
 * the Handler is created there.
 */
package com.nornera.android.private_;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Background thread that runs the queued work in order; failures go to the error handler.
 */
public class MessageQueueThread
{
    private final HandlerThread thread;
    private final Thread.UncaughtExceptionHandler errorHandler;
    private Handler handler;

    public MessageQueueThread(String name, Thread.UncaughtExceptionHandler errorHandler)
    {
        this.thread = new HandlerThread(name);
        this.errorHandler = errorHandler;
    }

    public void startThread()
    {
        // The handler is set before start so that a failure in the first task already reaches it.
        thread.setUncaughtExceptionHandler(errorHandler);
        thread.start();
        // getLooper waits until the started thread has prepared its Looper, so the Handler is
        // bound to that thread.
        handler = new Handler(thread.getLooper());
    }

    public void enqueue(Runnable work)
    {
        // Called before startThread, handler is still null and this throws.
        handler.post(work);
    }

    public void shutdown()
    {
        // Work already due still runs; anything posted after this is not run.
        thread.quitSafely();
    }
}
