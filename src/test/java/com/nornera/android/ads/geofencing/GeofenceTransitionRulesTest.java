/*
 * Checks how the dispatcher turns a location event into groups of geofences keyed by transition
 * type, where 1 is enter, 2 is exit and 4 is dwell, using each geofence's stored status. A single
 * geofence with a 30 s loitering delay is walked through: first seen inside gives enter, inside
 * for less than the delay gives nothing, inside past it gives dwell, and outside with a status
 * kept gives exit.
 */
package com.nornera.android.ads.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.SparseArray;

import com.nornera.android.SdkTestSupport;
import com.nornera.android.models.LocationInfo;

import java.util.Collection;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionRulesTest
{
    @Test
    public void enterThenDwellAfterTheLoiteringDelayThenExit() throws Exception
    {
        // There is no @Before here, so the static SDK state is reset at the start of the test
        // itself.
        SdkTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        GeofenceManager manager = GeofenceManager.getInstance(app);
        GeofenceRegistry registry = manager.getRegistry();
        // The radius is 250 m. The inside location below is about 15 m from the center and the
        // outside one about 5 km away. 7 is 1|2|4, so enter, exit and dwell are all triggered and
        // monitored.
        SimpleGeofence mall = new SimpleGeofence$Builder().setRequestId("gf").setCategory("mall").setType(1)
                .setLatitude(-23.6101).setLongitude(-46.6673).setRadius(250)
                .setExpirationDate(System.currentTimeMillis() + 60000).setInPollRate(0).setOutPollRate(0)
                .setTriggeringTransitionTypes(7).setInitialTriggerTransitions(1).setMonitoredTransitions(7)
                .setTrackTransition(false).setLoiteringDelay(30000).setResponsivenessDelay(0).build();
        registry.addAll(Collections.singletonList(mall));
        GeofenceDispatcher dispatcher = new GeofenceDispatcher(manager);
        LocationInfo inside = new LocationInfo(-23.6102, -46.6672, 10f, System.currentTimeMillis(), null);
        LocationInfo outside = new LocationInfo(-23.5700, -46.6500, 10f, System.currentTimeMillis(), null);

        GeofenceEvent event = new GeofenceEvent(8);
        event.location = inside;
        // With no saved status, the inside location gives one group, enter, holding the one
        // geofence.
        SparseArray<Collection<SimpleGeofence>> groups = dispatcher.groupGeofencesByTransition(registry, registry.getStatusMap(), event);
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(1).size());

        // inside for less than the loitering delay: nothing new
        GeofenceStatusMap statuses = new GeofenceStatusMap();
        // The first timestamp is 10 s in the past. 10000 ms is below the 30000 ms loitering delay,
        // so no group is produced.
        statuses.putStatus(mall, new GeofenceStatus(System.currentTimeMillis() - 10000, System.currentTimeMillis(), false));
        // The status is saved and then read back through getStatusMap, so the dispatcher sees what
        // the registry stores.
        registry.saveStatusMap(statuses);
        assertEquals(0, dispatcher.groupGeofencesByTransition(registry, registry.getStatusMap(), event).size());

        // past the loitering delay: dwell, not a second enter
        statuses.putStatus(mall, new GeofenceStatus(System.currentTimeMillis() - 40000, System.currentTimeMillis(), false));
        registry.saveStatusMap(statuses);
        groups = dispatcher.groupGeofencesByTransition(registry, registry.getStatusMap(), event);
        assertNull(groups.get(1));
        assertEquals(1, groups.get(4).size());

        // outside while a status is kept: exit
        event.location = outside;
        // About 5 km out with a status still saved, the only group is exit.
        groups = dispatcher.groupGeofencesByTransition(registry, registry.getStatusMap(), event);
        assertEquals(1, groups.size());
        assertEquals(1, groups.get(2).size());
    }
}
