package com.nornera.android.ads.geofencing;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.NorneRaReceiver;

/**
 * Alarms and pending intents of geofencing, all delivered to NorneRaReceiver. Id 0 is the intent
 * the platform sends geofence transitions with; 1 (server refresh), 2 (scheduled refresh) and
 * 3 (expiry) wake the SDK to update.
 */
final class GeofenceAlarms
{
    static PendingIntent getPendingIntent(Context context, int id)
    {
        String action = id == 0 ? "nornera_oeuxanuioeaogiatohexmxqjng_geo_trans" : "nornera_jkbxenxlcgxeukjkqjk_sleep";
        Intent intent = new Intent(context, NorneRaReceiver.class).setAction(action).putExtra("alarm_id", id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static void setAlarm(Context context, int id, long time)
    {
        alarms(context).set(AlarmManager.RTC_WAKEUP, time, getPendingIntent(context, id));
    }

    static void cancelAlarm(Context context, int id)
    {
        alarms(context).cancel(getPendingIntent(context, id));
    }

    static void cancelAll(Context context)
    {
        for (int id = 1; id <= 3; id++)
        {
            cancelAlarm(context, id);
        }
    }

    private static AlarmManager alarms(Context context)
    {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
