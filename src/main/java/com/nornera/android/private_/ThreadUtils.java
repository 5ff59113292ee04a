/*
 * Sends runnables either to the SDK's background pool or, through a Handler on the main Looper, to
 * the UI thread.
 */
package com.nornera.android.private_;

import android.os.Handler;
import android.os.Looper;

final class ThreadUtils
{
    private static final Handler main = new Handler(Looper.getMainLooper());

    static void execute(Runnable runnable)
    {
        TaskExecutor.execute(runnable);
    }

    static void runInBackground(Runnable runnable)
    {
        TaskExecutor.execute(runnable);
    }

    static void runOnMainThread(Runnable runnable)
    {
        // Returns at once; the runnable runs later on the UI thread.
        main.post(runnable);
    }
}
