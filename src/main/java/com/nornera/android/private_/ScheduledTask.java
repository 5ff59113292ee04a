package com.nornera.android.private_;

import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Scheduled Task.
 *
 */
public abstract class ScheduledTask
        implements Runnable
{

    /**
     * If true, this task is currently pending execution. If false, it has either
     * not started or been executed already.
     */
    private boolean pending;

    /**
     * If true, this task has been set to be cancelled.
     */
    private boolean cancelled;

    /**
     * If true, this task has been finished the execute() method.
     */
    private boolean finished;

    /**
     * Used to make sure that there aren't two simultaneous executions of
     * this task.
     */
    private ReentrantLock lock;

    /**
     * The elapsed real time those task was created.
     */
    private long startTime;

    /**
     * Default constructor.
     */
    public ScheduledTask()
    {
        startTime = SystemClock.elapsedRealtime();
        lock = new ReentrantLock();
    }

    @Override
    public void run()
    {
        try
        {
            // Do not execute the task if it's cancelled
            synchronized (this)
            {
                if (cancelled == false)
                {
                    pending = true;
                }
            }

            // Perform the real task
            lock.lock();
            if (pending)
            {
                execute();
            }

            // Update the finished field
            synchronized (this)
            {
                pending = false;
                finished = true;
            }
        }
        finally
        {
            // Release the lock if this thread holds it
            if (lock.isHeldByCurrentThread())
            {
                lock.unlock();
            }
        }
    }

    /**
     * Cancels the scheduled task. Note: this doesn't have any effect if the task is finished.
     */
    public synchronized void cancel()
    {
        cancelled = true;
    }

    /**
     * Returns true, if the scheduled task has been executed, and false otherwise.
     *
     * @return  true if scheduled task has been executed, and false otherwise.
     */
    public boolean isFinished()
    {
        return finished;
    }

    /**
     * Execute the task.
     */
    public abstract void execute();
}
