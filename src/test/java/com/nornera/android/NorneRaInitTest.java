/*
 * Drives the app from its main activity through switching on notification ads and granting
 * location. It then checks that the SDK came up with the app's key: the key is in the SDK's
 * preferences and options, the SDK feature is enabled, the location registration service was
 * started, and a notification ad for the device's place is posted.
 */
package com.nornera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import br.com.buscape.MainPack.R;

import com.dallevio.AppTestBase;
import com.dallevio.ui.activity.MyMainActivity;
import com.nornera.android.private_.FeatureModule;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NorneRaInitTest extends AppTestBase
{
    @Before
    public void setUp() throws Exception
    {
        // The SDK keeps singletons in static fields that outlive a single Robolectric run, so they
        // are reset before each test.
        SdkTestSupport.newProcess();
    }

    @Test
    public void locationGrantInitsWithTheAppsOptionsAndStartsTheService() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // the device is near a place of the stand-in's notification ad
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(SdkTestSupport.location(-23.5615, -46.6560));
        MyMainActivity home = launch(MyMainActivity.class, new Intent(Intent.ACTION_MAIN));

        // switching notification ads on makes the SDK ask for location (request code 1); the user grants it
        SdkTestSupport.switchNotificationAds(home);
        // The last permission request is the SDK's. Its request code and permission list are
        // echoed back below as the grant.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // Services started before the grant are dropped, so the next started service read below is
        // the one the grant caused.
        shadowOf(app).clearStartedServices();
        // The result array holds one PERMISSION_GRANTED per requested permission, the same length
        // the platform would pass.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered directly, as the platform would after its dialog, since no
        // dialog is shown here.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // The key comes from the app's string resource. The same value must be in the SDK's
        // private preferences under the ADS_KEY entry and in the options singleton.
        String adsKey = app.getString(R.string.nornera_app_id);
        assertEquals(adsKey, app.getSharedPreferences("in.ubee.api.UbeeOptios", Context.MODE_PRIVATE)
                .getString("in.ubee.api.UbeeOptios#ADS_KEY", null));
        assertEquals(adsKey, NorneRaOptions.getInstance(app).getAdsKey());
        assertTrue(FeatureModule.SDK.isEnabled());
        // Exactly one service is expected: NorneRaService with the location register action.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NorneRaService.class.getName(), started.getComponent().getClassName());
        assertEquals("in.ubee.service.location.register", started.getAction());

        // notification ads stay on, and the stand-in's ad for where the device is shows
        assertTrue(NorneRa.isNotificationAdEnabled(app));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The ad is produced on SDK threads, so the main looper is pumped until exactly one
        // notification has been posted.
        SdkTestSupport.await(() -> notifications.getAllNotifications().size() == 1);
        assertEquals("Oferta no Shopping Paulista", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
