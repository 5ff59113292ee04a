/*
 * Turns geofence events into ENTER, EXIT, DWELL, refresh and removal notifications. An event comes
 * either from a Play services geofencing intent through handleIntent or straight into
 * processEvent. When the event has no location, one is fetched first, and processEvent hands
 * dispatch to TaskExecutor in both branches. Dispatch groups the affected geofences by transition,
 * using the per-geofence status map kept in the callbacks' registry, and then runs one handler per
 * group. Each handler updates or removes statuses in the registry before it notifies the
 * callbacks, so the next event sees the state this one left behind.
 */
package com.nornera.android.ads.geofencing;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.SparseArray;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.listeners.LocationResultListener;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogHelper;
import com.nornera.android.models.LocationInfo;
import com.nornera.android.models.LocationMetadata;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.LocationFetcher;
import com.nornera.android.private_.LocationRequestConfig;
import com.nornera.android.private_.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GeofenceDispatcher
{

    private static final String TAG = LogHelper.getTag(GeofenceDispatcher.class);

    /**
     * Supplies the registry for every status read and save and receives every notification; it is
     * set in the constructor.
     */
    private GeofenceCallbacks callbacks;

    public GeofenceDispatcher(GeofenceCallbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    public void processEvent(final Context context, final GeofenceEvent event)
    {

        try
        {

            // The inside checks and the status timestamps both need a location, so an event
            // without one is first completed with a freshly fetched fix.
            if (event.location == null)
            {

                LocationFetcher.fetchLocation(context, new LocationResultListener()
                {

                    @Override
                    public void onLocationResult(LocationInfo location, LocationMetadata meta)
                    {
                        // The fix is stored on the event itself, and dispatch is handed to
                        // TaskExecutor rather than run inside the listener callback.
                        event.location = location;
                        TaskExecutor.execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                dispatchEvent(context, event);
                            }
                        });
                    }

                    @Override
                    public void onLocationError(LocationError error, LocationMetadata meta)
                    {
                        // Without a fix the event is dropped, and the manager is asked to
                        // reschedule its update so the geofences are checked again later.
                        GeofenceManager.getInstance(context).rescheduleUpdate();
                    }
                }, new LocationRequestConfig(), GeofenceManager.className);

            }
            else
            {
                TaskExecutor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dispatchEvent(context, event);
                    }
                });
            }

        }
        catch (Throwable t)
        {
            // Errors thrown while starting the fetch or posting the task are reported, not
            // rethrown; errors inside the dispatch task are caught by dispatchEvent.
            logError(Thread.currentThread(), t);
        }
    }

    /**
     * Synchronized so that dispatches on this instance run one at a time, which keeps each
     * read-modify-save of the status map from interleaving with another. Returns the groups it
     * acted on, or an empty array when context is null or any step throws.
     */
    protected synchronized SparseArray<Collection<SimpleGeofence>> dispatchEvent(Context context, GeofenceEvent event)
    {

        SparseArray<Collection<SimpleGeofence>> groupedGeofences = new SparseArray<>();

        try
        {

            if (context == null)
            {
                return groupedGeofences;
            }

            GeofenceRegistry registry = callbacks.getRegistry();
            GeofenceStatusMap statuses = registry.getStatusMap();

            groupedGeofences = groupGeofencesByTransition(registry, statuses, event);

            // SparseArray walks its keys in ascending order, so the handlers always run ENTER (1),
            // EXIT (2), DWELL (4), refresh (8) and removal (16), in that order.
            for (int i = 0; i < groupedGeofences.size(); i++)
            {

                int transition = groupedGeofences.keyAt(i);
                Collection<SimpleGeofence> list = groupedGeofences.valueAt(i);

                switch (transition)
                {

                    case Geofence.GEOFENCE_TRANSITION_ENTER:
                        onGeofencesEntered(list, event.location);
                        break;

                    case Geofence.GEOFENCE_TRANSITION_EXIT:
                        onGeofencesExited(list, event.location);
                        break;

                    case Geofence.GEOFENCE_TRANSITION_DWELL:
                        onGeofencesDwelled(list, event.location);
                        break;

                    // refresh of geofences the device is still inside
                    case 8:
                        onGeofencesRefreshed(list, event.location);
                        break;

                    // expired geofences
                    case 16:
                        onGeofencesRemoved(list, event.location);
                        break;

                }
            }

            groupedGeofences.size();

        }
        catch (Throwable t)
        {
            logError(Thread.currentThread(), t);
            return new SparseArray<Collection<SimpleGeofence>>();
        }

        return groupedGeofences;

    }

    /**
     * Decides which transition each geofence gets and writes nothing to the registry. A null
     * category marks a location-only check, where every registered geofence is tested against
     * event.location. Otherwise the event came from the device geofencing service, and only that
     * category's geofences are filtered against their stored status. Keys 8 and 16 sit alongside
     * the Play services transition constants and mean refresh and expiry.
     */
    public SparseArray<Collection<SimpleGeofence>> groupGeofencesByTransition(GeofenceRegistry registry, GeofenceStatusMap statusMap, GeofenceEvent event)
    {

        SparseArray<Collection<SimpleGeofence>> groupedGeofences = new SparseArray<>();

        if (event.category == null)
        {

            Collection<SimpleGeofence> allGeofences = registry.getGeofences();

            for (SimpleGeofence geofence : allGeofences)
            {

                // An expired geofence goes only into the removal group and gets no inside or
                // outside check.
                if (geofence.isExpired())
                {
                    addToGroup(groupedGeofences, 16, geofence);
                    continue;
                }

                boolean isWithin = GeofenceUtils.isWithin(geofence, event.location);
                GeofenceStatus status = statusMap.getStatus(geofence);

                if (isWithin)
                {
                    // Inside with no stored status means the device was not yet known to be in the
                    // area, so this counts as an entry.
                    if (status == null)
                    {
                        addToGroup(groupedGeofences, Geofence.GEOFENCE_TRANSITION_ENTER, geofence);
                    }
                    else
                    {

                        // Dwell is re-checked on every pass while inside, without looking at
                        // status.dwelling. For example, enterTime 1,000, now 61,000 and
                        // loiteringDelay 60,000 give 60,000 >= 60,000, so the geofence is grouped
                        // as DWELL.
                        if ((System.currentTimeMillis() - status.enterTime) >= geofence.loiteringDelay)
                        {
                            addToGroup(groupedGeofences, Geofence.GEOFENCE_TRANSITION_DWELL, geofence);
                        }

                        // A geofence can land in both DWELL and refresh here. An interval of 0 or
                        // less turns refresh off. With an interval of 300,000 and lastUpdate 0, a
                        // check at 300,001 refreshes, while one at 300,000 does not, because the
                        // test is strict.
                        long updateInterval = GeofenceUtils.effectiveDuration(geofence, event.location);
                        long sinceLastUpdate = System.currentTimeMillis() - status.lastUpdate;
                        if (updateInterval > 0 && sinceLastUpdate > updateInterval)
                        {
                            addToGroup(groupedGeofences, 8, geofence);
                        }

                    }
                }
                else
                {

                    // Outside with no status: an exit is grouped only when the geofence asks for
                    // EXIT as an initial trigger; otherwise nothing is grouped.
                    if (status == null)
                    {
                        if (GeofenceUtils.hasFlag(geofence.initialTriggerTransitions, Geofence.GEOFENCE_TRANSITION_EXIT))
                        {
                            addToGroup(groupedGeofences, Geofence.GEOFENCE_TRANSITION_EXIT, geofence);
                        }
                    }
                    else
                    {
                        // Outside with a stored status means the device had been inside, so this
                        // counts as an exit.
                        addToGroup(groupedGeofences, Geofence.GEOFENCE_TRANSITION_EXIT, geofence);
                    }

                }

            }

        }
        else
        {

            // These transitions come from the device Geofencing service, meaning
            // someone is either entering or exiting physically geofences
            Collection<SimpleGeofence> geofences = registry.getGeofencesByCategory(event.category);

            // ENTER and EXIT events need also to update filter events based
            // on the current status of the geofenced area
            if (event.transitionType == Geofence.GEOFENCE_TRANSITION_ENTER)
            {

                // Geofences that already have a status are skipped, so a repeated ENTER for an
                // area already entered groups nothing.
                for (SimpleGeofence geofence : geofences)
                {
                    GeofenceStatus status = statusMap.getStatus(geofence);
                    if (status == null)
                    {
                        addToGroup(groupedGeofences, event.transitionType, geofence);
                    }
                }

            }
            else if (event.transitionType == Geofence.GEOFENCE_TRANSITION_EXIT)
            {

                // Only geofences with a stored status can exit; an EXIT for an area never entered
                // is dropped.
                for (SimpleGeofence geofence : geofences)
                {
                    GeofenceStatus status = statusMap.getStatus(geofence);
                    if (status != null)
                    {
                        addToGroup(groupedGeofences, event.transitionType, geofence);
                    }
                }

            }
            else if (event.transitionType == Geofence.GEOFENCE_TRANSITION_DWELL)
            {

                // DWELL is kept for geofences with no status or not yet dwelling, so one already
                // dwelling is not reported twice. Any other transition type leaves the result
                // empty.
                for (SimpleGeofence geofence : geofences)
                {
                    GeofenceStatus status = statusMap.getStatus(geofence);
                    if (status == null || !status.dwelling)
                    {
                        addToGroup(groupedGeofences, event.transitionType, geofence);
                    }
                }

            }

        }

        return groupedGeofences;
    }

    /**
     * Records a status for each geofence, using the triggering location's timestamp for both time
     * arguments, then notifies only the subset GeofenceUtils.filterByFlag keeps for ENTER. An
     * empty subset skips the callback. triggeredLocation must be non-null here.
     */
    protected void onGeofencesEntered(Collection<SimpleGeofence> geofences, LocationInfo triggeredLocation)
    {

        GeofenceRegistry registry = callbacks.getRegistry();
        // A new map holding only these geofences goes to saveStatusMap, whereas the dwell and
        // refresh handlers edit the map they read from the registry.
        GeofenceStatusMap statusMap = new GeofenceStatusMap();

        for (SimpleGeofence geofence : geofences)
        {
            statusMap.putStatus(geofence, new GeofenceStatus(triggeredLocation.getTimestamp(), triggeredLocation.getTimestamp(), false));
        }

        registry.saveStatusMap(statusMap);

        Collection<SimpleGeofence> entered = GeofenceUtils.filterByFlag(geofences, Geofence.GEOFENCE_TRANSITION_ENTER);
        if (entered.size() > 0)
        {
            callbacks.notifyEntered(entered, triggeredLocation);
        }
    }

    /**
     * Sets dwelling on existing statuses and creates a status stamped with the current clock for
     * any geofence that lacks one. It then saves the map and notifies the DWELL-flagged subset.
     */
    protected void onGeofencesDwelled(Collection<SimpleGeofence> geofences, LocationInfo triggeredLocation)
    {

        GeofenceRegistry registry = callbacks.getRegistry();
        GeofenceStatusMap statusMap = registry.getStatusMap();

        for (SimpleGeofence geofence : geofences)
        {
            GeofenceStatus status = statusMap.getStatus(geofence);
            if (status == null)
            {
                statusMap.putStatus(geofence, new GeofenceStatus(System.currentTimeMillis(), System.currentTimeMillis(), true));
            }
            else
            {
                status.dwelling = true;
                status.lastUpdate = System.currentTimeMillis();
            }
        }

        registry.saveStatusMap(statusMap);

        Collection<SimpleGeofence> dwelled = GeofenceUtils.filterByFlag(geofences, Geofence.GEOFENCE_TRANSITION_DWELL);
        if (dwelled.size() > 0)
        {
            callbacks.notifyDwelled(dwelled, triggeredLocation);
        }
    }

    protected void onGeofencesExited(Collection<SimpleGeofence> geofences, LocationInfo triggeredLocation)
    {

        GeofenceRegistry registry = callbacks.getRegistry();
        // Dropping the statuses is what lets a later inside check, or a device ENTER, report this
        // geofence as entered again.
        registry.removeStatuses(geofences);

        Collection<SimpleGeofence> exited = GeofenceUtils.filterByFlag(geofences, Geofence.GEOFENCE_TRANSITION_EXIT);
        if (exited.size() > 0)
        {
            callbacks.notifyExited(exited, triggeredLocation);
        }

    }

    /**
     * Moves lastUpdate forward only for geofences that still have a status, which restarts their
     * refresh interval; the notification covers the whole collection with no flag filter.
     */
    protected void onGeofencesRefreshed(Collection<SimpleGeofence> geofences, LocationInfo triggeredLocation)
    {

        GeofenceRegistry registry = callbacks.getRegistry();
        GeofenceStatusMap statusMap = registry.getStatusMap();

        for (SimpleGeofence geofence : geofences)
        {
            GeofenceStatus status = statusMap.getStatus(geofence);
            if (status != null)
            {
                status.lastUpdate = System.currentTimeMillis();
            }
        }

        registry.saveStatusMap(statusMap);

        callbacks.notifyRefreshed(geofences, triggeredLocation);

    }

    /**
     * Expired geofences are deleted from the registry and reported without a flag filter.
     */
    protected void onGeofencesRemoved(Collection<SimpleGeofence> geofences, LocationInfo triggeredLocation)
    {

        GeofenceRegistry registry = callbacks.getRegistry();
        registry.removeGeofences(geofences);

        callbacks.notifyRemoved(geofences, triggeredLocation);

    }

    /**
     * Creates the list for a transition key on first use, so only transitions with at least one
     * geofence appear in the result.
     */
    private void addToGroup(SparseArray<Collection<SimpleGeofence>> groupedGeofences, Integer key, SimpleGeofence geofence)
    {

        Collection<SimpleGeofence> geofences = groupedGeofences.get(key);
        if (geofences == null)
        {
            geofences = new ArrayList<>();
            groupedGeofences.put(key, geofences);
        }
        geofences.add(geofence);
    }

    public void handleIntent(Context context, Intent intent)
    {

        try
        {

            // Reads the transition, the triggering geofences and location from the intent's
            // extras; a missing intent throws below and is reported by the catch.
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

            // Error events and events without triggering geofences are dropped without a report.
            boolean hasError = geofencingEvent.hasError();
            if (!hasError)
            {

                List<Geofence> geofences = geofencingEvent.getTriggeringGeofences();
                int transition = geofencingEvent.getGeofenceTransition();
                Location location = geofencingEvent.getTriggeringLocation();

                if (!geofences.isEmpty())
                {

                    // The event carries the Play services transition and the request ids of the
                    // triggering geofences, and its timestamp is the fix time of the triggering
                    // location.
                    GeofenceEvent event = new GeofenceEvent(4);
                    event.setDeviceLocation(location);
                    event.setGeofenceIds(GeofenceUtils.requestIdsOf(geofences));
                    event.setTransitionType(transition);
                    event.setTimestamp(location.getTime());

                    processEvent(context, event);

                }

            }

        }
        catch (Throwable t)
        {
            logError(Thread.currentThread(), t);
        }
    }

    /**
     * Reports the error through ErrorReporter under the geofencing feature module.
     */
    private static void logError(Thread t, Throwable e)
    {
        ErrorReporter.reportWithType(TAG, e, FeatureModule.GEOFENCING);
    }
}
