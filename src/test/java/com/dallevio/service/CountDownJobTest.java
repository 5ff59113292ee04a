/*
 * Follows the countdown reminder through its whole path: launching the home sets an alarm, firing
 * that alarm's pending intent starts a service, and the service, run by hand, must post a
 * notification with the banner's message whose tap opens MainFragmentActivity. The order matters:
 * the alarm exists only after the launch, and the service intent only after the alarm fires.
 */
package com.dallevio.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dallevio.AppTestBase;
import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.ui.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The countdown reminder: the home's countdown banner sets an alarm for the end of the campaign;
 * when it goes off, a notification with the banner's message opens the home.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownJobTest extends AppTestBase {

    @Test
    public void homeCountdownRemindsWithANotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The earliest scheduled alarm is taken to be the countdown's.
        alarms.getNextScheduledAlarm().operation.send();
        idle(200);
        Intent reminder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric records started services without running them, so the test builds the
        // service from the recorded intent and starts it.
        Robolectric.buildService(CountDownService.class, reminder).create().startCommand(0, 1);
        idle(1000);

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(CountDownService.NOTIFICATION_ID);
        assertEquals("Últimas horas: Semana da Tecnologia!", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
