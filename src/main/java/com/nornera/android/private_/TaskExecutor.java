package com.nornera.android.private_;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background pools of the SDK. execute, post and submit run on the shared pool; post keeps the
 * order of the posted callbacks on a single thread; schedule runs a task after a delay.
 */
public final class TaskExecutor
{
    private static final ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory("NorneRa-pool"));
    private static final ExecutorService posts = Executors.newSingleThreadExecutor(new NamedThreadFactory("NorneRa-post"));
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("NorneRa-schedule"));

    public static void execute(Runnable runnable)
    {
        pool.execute(runnable);
    }

    public static void post(Runnable runnable)
    {
        posts.execute(runnable);
    }

    public static Future<?> submit(Runnable runnable)
    {
        return pool.submit(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable)
    {
        return pool.submit(callable);
    }

    /**
     * A detached task runs on its own thread, outside the shared pool.
     */
    public static <T> Future<T> submit(Callable<T> callable, boolean detached)
    {
        if (!detached)
        {
            return submit(callable);
        }
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<T>(callable);
        new NamedThreadFactory("NorneRa-detached").newThread(task).start();
        return task;
    }

    public static void schedule(final ScheduledTask task, long delay, TimeUnit unit)
    {
        scheduler.schedule(task, delay, unit);
    }
}
