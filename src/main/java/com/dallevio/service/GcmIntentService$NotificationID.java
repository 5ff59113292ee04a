/*
 * Hands out increasing notification IDs from a static atomic counter, starting at 1, so concurrent
 * callers each get a different ID; the numbering restarts with the process.
 */
package com.dallevio.service;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public class GcmIntentService$NotificationID {

    private static AtomicInteger counter = new AtomicInteger(0);

    public static int getID() {
        return counter != null ? counter.incrementAndGet() :
                new AtomicInteger((int) Calendar.getInstance().getTimeInMillis()).getAndIncrement();
    }
}
