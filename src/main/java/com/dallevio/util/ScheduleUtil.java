package com.dallevio.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScheduleUtil {

    private static final String MESSAGE = "Schedule Message";

    public static String getMessage(Intent intent) {
        return intent.getStringExtra(MESSAGE);
    }

    /**
     * RTC uses wall-clock time and does not wake the device. Request code 0 and an intent that
     * differs only in extras match an earlier PendingIntent for the same receiver, whose message
     * is updated, and set() replaces that alarm. A null message schedules nothing.
     */
    public static void schedule(Context context, String message, long triggerAt, Class<? extends BroadcastReceiver> broadcastReveicer) {
        if (message != null) {
            Intent i = new Intent(context, broadcastReveicer);
            i.putExtra(MESSAGE, message);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, triggerAt, pendingIntent);
        }
    }

    /**
     * Runs at most once per trigger time. The key depends only on the time, so a second message
     * for the same time is skipped.
     */
    public static void scheduleOnce(Context context, String message, long triggerAtMillis, Class<? extends BroadcastReceiver> broadcastReceiver) {
        if (message != null) {
            String key = getKey(triggerAtMillis);
            if (!SharedPreferencesUtil.containsKey(key)) {
                schedule(context, message, triggerAtMillis, broadcastReceiver);
                // The marker key is never removed here, so this time stays blocked for as long as
                // the preference exists.
                SharedPreferencesUtil.set(key, triggerAtMillis);
            }
        }
    }

    private static String getKey(long triggerAt) {
        return ScheduleUtil.class.getName() + " at " + triggerAt;
    }
}
