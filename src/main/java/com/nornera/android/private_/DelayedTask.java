/*
 * Runs subclass work after a random delay. schedule hands the task to TaskExecutor, and execute
 * calls doWork, routing any Throwable to onError so that none propagates.
 */
package com.nornera.android.private_;

import android.util.Log;

import com.nornera.android.log.LogHelper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Scheduled Task.
 *
 */
public abstract class DelayedTask extends ScheduledTask
{

    static final String TAG = LogHelper.getTag(DelayedTask.class);

    public static int minDelay = 20, jitter = 10;

    @Override
    public void execute()
    {
        try
        {
            doWork();
        }
        catch (Throwable t)
        {
            onError(t);
        }
    }

    protected abstract void doWork();

    protected abstract void onError(Throwable throwable);

    public void schedule(String taskName)
    {
        Random random = new Random();
        // nextInt(jitter + 1) gives 0 to jitter, so the defaults yield 20 to 30 seconds; a
        // negative jitter makes nextInt throw.
        long delay = minDelay + random.nextInt(jitter + 1);

        if (ApplicationState.isLoggingEnabled())
        {
            Log.i(TAG, "Scheduling task " + taskName + "" + delay + " seconds");
        }

        TaskExecutor.schedule(this, delay, TimeUnit.SECONDS);
    }
}
