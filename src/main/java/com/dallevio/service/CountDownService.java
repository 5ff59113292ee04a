/*
 * Posts one notification whose text comes from ScheduleUtil.getMessage on the incoming intent and
 * whose tap opens MainFragmentActivity. onHandleIntent runs on the IntentService worker thread. It
 * builds the notification with lights, the default notification sound and a vibration pattern,
 * then hands it to the system NotificationManager under a fixed ID.
 */
package com.dallevio.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import br.com.buscape.MainPack.R;

import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.util.ScheduleUtil;

public class CountDownService extends IntentService {

    /**
     * Fixed ID, so each new notification posted here replaces the one still showing instead of
     * stacking beside it.
     */
    public static final int NOTIFICATION_ID = 2;

    private NotificationManager mNotificationManager;

    public CountDownService() {
        super(CountDownService.class.getCanonicalName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // SENDING NOTIFICATION
        String tickerText = ScheduleUtil.getMessage(intent);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                MainFragmentActivity.class), PendingIntent.FLAG_ONE_SHOT);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibration pattern alternates off and on times in ms: wait 1000, vibrate 500, pause
        // 500, vibrate 1000.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(tickerText))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentText(tickerText)
                .setDefaults(Notification.DEFAULT_LIGHTS).setAutoCancel(true)
                .setSound(sound)
                .setVibrate(new long[]{1000, 500, 500, 1000});
        notification.setContentIntent(pendingIntent);
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.notify(NOTIFICATION_ID, notification.build());


    }

}
