package com.nornera.android.ads.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.nornera.android.NorneRa;
import com.nornera.android.NorneRaActivity;
import com.nornera.android.NorneRaOptions;
import com.nornera.android.SdkTestSupport;
import com.nornera.android.ads.views.AdWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.NorneRaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationAdTest
{
    private NorneRaServer server;

    @Before
    public void setUp() throws Exception
    {
        SdkTestSupport.newProcess();
        server = SdkTestSupport.startServer();
    }

    @After
    public void tearDown()
    {
        SdkTestSupport.stopServer();
    }

    @Test
    public void notificationAdIsAnsweredByTheServerAndShown() throws Exception
    {
        final Application app = RuntimeEnvironment.getApplication();
        SdkTestSupport.placeDevice(app, -23.5615, -46.6560);
        NorneRaOptions options = NorneRaOptions.getInstance(app);
        options.setAdsKey("chave-de-anuncios");
        NorneRa.init(app, options);
        shadowOf(app).getNextStartedService();

        // as the app's settings switch does: the request first, then the switch
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationAdRequest request = new NotificationAdRequest();
        request.setNotificationIconResourceId(android.R.drawable.star_on);
        request.setAskForPermissionEnabled(true);
        NorneRa.setNotificationAdRequest(activity, request);
        NorneRa.setNotificationAdEnabled(activity, true);

        final ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        SdkTestSupport.await(() -> notifications.getAllNotifications().size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Oferta no Shopping Paulista", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% de desconto em eletrônicos hoje", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(android.R.drawable.star_on, notification.getSmallIcon().getResId());

        // a click opens the ad in the SDK's activity
        notification.contentIntent.send();
        SdkTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NorneRaActivity.class.getName(), opened.getComponent().getClassName());
        SdkTestSupport.await(() -> notifications.getAllNotifications().isEmpty());

        // the SDK's activity shows the ad's page
        NorneRaActivity adActivity = Robolectric.buildActivity(NorneRaActivity.class, opened).setup().get();
        AdWebView adWebView = (AdWebView) ((ViewGroup) ((ViewGroup) adActivity.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        assertEquals("ad-paulista", adWebView.getAd().getId());
        assertEquals("<html><body><h1>20% em eletrônicos</h1></body></html>",
                shadowOf(adWebView).getLastLoadDataWithBaseURL().data);
    }
}
