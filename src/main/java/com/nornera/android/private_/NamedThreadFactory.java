/*
 * Creates threads named name + ' Pool-' + p + '-thread-' + t, where p counts factories
 * process-wide and t counts threads within one factory. For example, the second thread of the
 * first factory named 'io' is 'io Pool-1-thread-2'.
 */
package com.nornera.android.private_;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory
{
    private static final AtomicInteger poolCounter = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory(String name)
    {
        SecurityManager securityManager = System.getSecurityManager();
        this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = name + " Pool-" + poolCounter.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable runnable)
    {
        Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
        // New threads inherit daemon status and priority from the thread that creates them, so
        // these resets force non-daemon threads at priority 5 whoever the caller is.
        if (thread.isDaemon())
        {
            thread.setDaemon(false);
        }

        if (thread.getPriority() != 5)
        {
            thread.setPriority(5);
        }

        return thread;
    }
}
