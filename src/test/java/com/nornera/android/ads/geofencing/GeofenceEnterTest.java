/*
 * Inits the SDK with the device placed away from a mall geofence, registers a "mall" category
 * handler, and waits until the registry holds one geofence. It then sends the broadcast that
 * carries a geofence transition and checks that the handler received the enter for that geofence
 * and that the server recorded one visit for it.
 */
package com.nornera.android.ads.geofencing;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.dallevio.AppTestBase;
import com.dallevio.util.tracker.UbeeUtil;
import com.nornera.android.NorneRaReceiver;
import com.nornera.android.SdkTestSupport;
import com.nornera.android.models.LocationInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeofenceEnterTest extends AppTestBase
{
    @Before
    public void setUp() throws Exception
    {
        SdkTestSupport.newProcess();
    }

    @Test
    public void enteringAGeofenceReachesItsCallbacksAndIsLogged() throws Exception
    {
        final Application app = RuntimeEnvironment.getApplication();
        // a few km from the mall's geofence
        SdkTestSupport.placeDevice(app, -23.5700, -46.6500);
        // Init runs after placing the device, so location permission and a fix are already in
        // place.
        UbeeUtil.setInit(app);

        // The list is synchronized because the handler may run on an SDK thread while the test
        // thread reads it.
        final List<String> entered = Collections.synchronizedList(new ArrayList<String>());
        GeofenceOperations.addGeofence(app, new GeofenceCategoryItem("mall")
        {
            @Override
            public void handleTransition(int transition, List<SimpleGeofence> geofences, LocationInfo location)
            {
                for (SimpleGeofence geofence : geofences)
                {
                    // Each entry has the form "transition:requestId", for example
                    // "1:gf-ibirapuera".
                    entered.add(transition + ":" + geofence.requestId);
                }
            }
        });
        final GeofenceRegistry registry = GeofenceManager.getInstance(app).getRegistry();
        // Registration is asynchronous. Waiting for one entry makes sure the geofence exists
        // before the transition arrives, and the empty list shows that registering alone fired
        // nothing.
        SdkTestSupport.await(() -> registry.getAll().size() == 1);
        assertEquals(0, entered.size());

        // the platform tells of the entry into the mall's geofence
        ArrayList<byte[]> geofences = new ArrayList<byte[]>();
        // Geofence ids go in the list extra as UTF-8 byte arrays.
        geofences.add("gf-ibirapuera".getBytes(StandardCharsets.UTF_8));
        // The intent is addressed explicitly to NorneRaReceiver. Transition 1 is an enter, and the
        // triggering location lies inside the mall's geofence.
        app.sendBroadcast(new Intent("nornera_oeuxanuioeaogiatohexmxqjng_geo_trans").setClass(app, NorneRaReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", 1)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences)
                .putExtra("com.google.android.location.intent.extra.triggering_location",
                        SdkTestSupport.location(-23.6102, -46.6672)));

        // The handler call and the server visit both arrive asynchronously, so the wait covers
        // both before either is asserted.
        SdkTestSupport.await(() -> entered.size() == 1 && server.norneRa().visits().size() == 1);
        assertEquals("1:gf-ibirapuera", entered.get(0));
        assertEquals("visit/gf-ibirapuera", server.norneRa().visits().get(0));
    }
}
