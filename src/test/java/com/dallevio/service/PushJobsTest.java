package com.dallevio.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.preference.CheckBoxPreference;

import br.com.buscape.MainPack.R;
import br.com.fenvilix.Fenvilix;
import br.com.fenvilix.provider.PushProvider;

import com.dallevio.AppTestBase;
import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.ui.activity.ListProductOfferActivity;
import com.dallevio.ui.activity.MyMainActivity;
import com.dallevio.ui.fragment.drawer.SettingsFragment;
import com.dallevio.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: a message handed to the app's push service by the provider, its notification
 * and tap, the opt-in, and the registration of the device's token with the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends AppTestBase {

    /**
     * All the tests share the application's package manager, notification manager and
     * started-service queue through this.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messageWithASearchLinkNotifiesAndItsTapOpensTheSearch() throws Exception {
        Notification notification = receive(message());
        assertEquals("Geladeiras em oferta", shadowOf(notification).getContentText().toString());
        // the big picture came from the stand-in
        assertNotNull(notification.extras.getParcelable(NotificationCompat.EXTRA_PICTURE));

        // the tap: the link is opened by the activity that takes it, which searches and hands on
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap's intent carries only the link, so the package manager resolves the activity
        // that takes it.
        ResolveInfo target = app.getPackageManager().resolveActivity(tap, 0);
        // The class name is set so launch builds that resolved activity with this intent.
        tap.setClassName(app, target.activityInfo.name);
        Activity link = launch(Class.forName(target.activityInfo.name).asSubclass(Activity.class), tap);
        // The link activity hands on to the results screen; next starts what it asked for.
        Activity results = next(link);
        assertTrue(results instanceof ListProductOfferActivity);
        assertTrue(shown(results).startsWith("geladeira"));
    }

    @Test
    public void adMessageWithAPictureButNoLinkOpensTheHome() {
        // The same message with no link but ad fields set.
        Bundle data = message();
        data.remove("link");
        data.putString("adtype", "banner");
        data.putString("adnetwork", "house");
        Notification notification = receive(data);
        assertNotNull(notification);

        // the tap opens the home, which starts without the ad's link
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // With no link the tap goes straight to the home activity.
        assertEquals(MainFragmentActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(shown(launch(MainFragmentActivity.class, tap)).startsWith("Compshop"));
    }

    @Test
    public void withTheOptInOffNoNotificationShows() {
        // Starting with the opt-in on makes the checkbox checked, so the click below turns it off.
        SharedPreferencesUtil.set(SharedPreferencesUtil.PUSH_NOTIFICATION_OPT_IN, true);
        MyMainActivity activity = launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));
        activity.selectItem(DrawerMenuHomeEnum.AJUSTES);
        idle(500);
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        CheckBoxPreference optIn = (CheckBoxPreference) settings.findPreference(activity.getString(R.string.key_mobile_notifications));
        assertTrue(optIn.isChecked());
        // the user turns the notifications off
        optIn.performClick();

        // receive returns null because the service shows no notification.
        assertNull(receive(message()));
    }

    @Test
    public void registrationSendsTheTokenToTheServer() {
        launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));

        List<Map<String, Object>> registrations = server.received("push");
        for (long end = System.currentTimeMillis() + 5000; registrations.isEmpty() && System.currentTimeMillis() < end; ) {
            idle(100);
            registrations = server.received("push");
        }
        assertEquals(1, registrations.size());
        // The token sent must be the one the push library holds for the app.
        assertEquals(Fenvilix.getToken(app), registrations.get(0).get("registrationId"));
    }

    private Bundle message() {
        Bundle data = new Bundle();
        data.putString("title", "Promoção");
        data.putString("message", "Geladeiras em oferta");
        data.putString("link", "buscape://com.dallevio/search?q=geladeira");
        data.putString("imageUrl", "http://" + server.getHost() + "/img/banner1.png");
        return data;
    }

    /** Hands the message to the app as the provider does; the notification it shows, or null. */
    private Notification receive(Bundle data) {
        // The provider's delivery shows up as a started service, which the next line picks up.
        PushProvider.deliver(app, data);
        Intent intent = shadowOf(app).getNextStartedService();
        ServiceController<GcmIntentService> controller = Robolectric.buildService(GcmIntentService.class, intent).create();
        controller.startCommand(0, 1);
        // the service works on its own thread and stops itself when done
        for (long end = System.currentTimeMillis() + 10000; !shadowOf(controller.get()).isStoppedBySelf()
                && System.currentTimeMillis() < end; ) {
            // Each pass runs the main looper for 50 ms; after ten seconds the test goes on even if
            // the service has not stopped.
            idle(50);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The last notification posted is the one this message produced; none posted gives null.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }
}
