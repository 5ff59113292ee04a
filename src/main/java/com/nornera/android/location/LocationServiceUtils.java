/*
 * Schedules and cancels an inexact repeating alarm that starts NorneRaService with a
 * location-request action every fifteen minutes. The first firing comes one interval from now.
 */
package com.nornera.android.location;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.NorneRaService;

/**
 * The repeating alarm that starts NorneRaService to request a location.
 */
public final class LocationServiceUtils
{
    static final long INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

    public static void schedule(NorneRaService service)
    {
        // ELAPSED_REALTIME does not wake the device, so a firing that falls due during sleep waits
        // until the device wakes.
        alarms(service).setInexactRepeating(AlarmManager.ELAPSED_REALTIME, android.os.SystemClock.elapsedRealtime() + INTERVAL,
                INTERVAL, pendingIntent(service));
    }

    public static void cancel(NorneRaService service)
    {
        alarms(service).cancel(pendingIntent(service));
    }

    /**
     * Nothing is held between service starts, so there is nothing to give back.
     */
    public static void release(Context context)
    {
    }

    private static PendingIntent pendingIntent(Context context)
    {
        Intent intent = new Intent(context, NorneRaService.class).setAction("in.ubee.service.request_location");
        // The same intent and request code 0 give an equal PendingIntent each time, which lets
        // cancel remove the alarm that schedule set.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static AlarmManager alarms(Context context)
    {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
