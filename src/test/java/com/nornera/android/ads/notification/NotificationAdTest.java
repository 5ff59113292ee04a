/*
 * Follows a notification ad from settings to screen. With the device placed and location granted,
 * switching ads on in Settings leads to one notification whose title, text and icon are checked.
 * Tapping it starts the SDK's activity and removes the notification, and that activity loads the
 * ad's HTML into its web view.
 */
package com.nornera.android.ads.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;
import com.dallevio.ui.activity.MyMainActivity;
import com.nornera.android.NorneRaActivity;
import com.nornera.android.SdkTestSupport;
import com.nornera.android.ads.views.AdWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationAdTest extends AppTestBase
{
    @Before
    public void setUp() throws Exception
    {
        SdkTestSupport.newProcess();
    }

    @Test
    public void notificationAdSwitchedOnInSettingsIsAnsweredByTheServerAndShown() throws Exception
    {
        final Application app = RuntimeEnvironment.getApplication();
        // Placing the device grants both location permissions, so the grant delivered below
        // matches what the app actually holds.
        SdkTestSupport.placeDevice(app, -23.5615, -46.6560);
        MyMainActivity home = launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));

        // the location grant (request code 1) inits the SDK; then the user switches the ads on in Settings
        home.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The switch is flipped after the grant, so the SDK is already initialized when the
        // preference changes.
        SdkTestSupport.switchNotificationAds(home);

        final ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        SdkTestSupport.await(() -> notifications.getAllNotifications().size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Oferta no Shopping Paulista", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% de desconto em eletrônicos hoje", notification.extras.getString(Notification.EXTRA_TEXT));
        // The small icon is checked by resource id against the app's status icon.
        assertEquals(R.drawable.ic_stat_icon, notification.getSmallIcon().getResId());

        // a click opens the ad in the SDK's activity
        notification.contentIntent.send();
        // Sending the PendingIntent starts the activity asynchronously, so the test peeks until it
        // is recorded before taking it.
        SdkTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NorneRaActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the ad also removes its notification, and that happens asynchronously too.
        SdkTestSupport.await(() -> notifications.getAllNotifications().isEmpty());

        // the SDK's activity shows the ad's page
        NorneRaActivity adActivity = Robolectric.buildActivity(NorneRaActivity.class, opened).setup().get();
        // The lookup assumes the web view is the first child of the first child of the content
        // view. A layout change would break the cast.
        AdWebView adWebView = (AdWebView) ((ViewGroup) ((ViewGroup) adActivity.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        assertEquals("ad-paulista", adWebView.getAd().getId());
        // The page is loaded as data through loadDataWithBaseURL, not fetched by URL, so its HTML
        // can be compared directly.
        assertEquals("<html><body><h1>20% em eletrônicos</h1></body></html>",
                shadowOf(adWebView).getLastLoadDataWithBaseURL().data);
    }
}
