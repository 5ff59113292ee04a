/*
 * Coordinates geofence monitoring as a process-wide singleton. Category items in registry decide
 * whether work is needed. A refresh clears system fences, alarms and the pending location request,
 * then asks for a location, fetches fences for the registered categories from the server, keeps
 * them in store and registers them through GeofenceClient. Transition callbacks from
 * GeofenceCallbacks record used tags, set an expiry alarm and forward the transition to matching
 * category items. The updating flag lets only one fetch-and-process run happen at a time. Alarm 1
 * is set from the server config, alarm 2 from the settings interval and alarm 3 from the shortest
 * nearby fence duration.
 */
package com.nornera.android.ads.geofencing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornera.android.ads.core.AdRequestHelper;
import com.nornera.android.location.LocationError;
import com.nornera.android.location.listeners.LocationCallback;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogHelper;
import com.nornera.android.models.LocationInfo;
import com.nornera.android.models.LocationMetadata;
import com.nornera.android.private_.AdTracker;
import com.nornera.android.private_.CollectionUtils;
import com.nornera.android.private_.DebugLogger;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.LocationRequestOptions;
import com.nornera.android.private_.LocationRequester;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GeofenceManager implements GeofenceCallbacks, Thread.UncaughtExceptionHandler
{
    /**
     * Created lazily by getInstance; holds the application context.
     */
    private static GeofenceManager instance;

    /**
     * Used as the owner key when requesting a location and when cancelling it, so resetState can
     * cancel the request made by requestLocation.
     */
    static final String className = GeofenceManager.class.getName();

    private final static String logTag = LogHelper.getTag(GeofenceManager.class);

    /**
     * Double-checked creation: the first caller's context seeds the instance, and later contexts
     * are ignored.
     */
    public static GeofenceManager getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (GeofenceManager.class)
            {
                if (instance == null)
                {
                    instance = new GeofenceManager(context);
                }
            }
        }
        return instance;
    }

    private final Context appContext;

    /**
     * Holds the fences received from the server, which are queried and trimmed as transitions
     * arrive; exposed through getRegistry.
     */
    private final GeofenceRegistry store;

    /**
     * Holds the category items supplied by the app; their categories go into the server request,
     * and they receive the transitions.
     */
    private final GeofenceStore registry;

    private final GeofenceDispatcher dispatcher;

    /**
     * Set while a location fetch and its processing run; compareAndSet(false, true) lets only one
     * caller start, and resetState clears it.
     */
    final AtomicBoolean updating;

    protected GeofenceManager(Context context)
    {
        appContext = context.getApplicationContext();
        store = new GeofenceRegistry(context, this);
        updating = new AtomicBoolean(false);
        registry = new GeofenceStore(context);
        dispatcher = new GeofenceDispatcher(this);
    }

    /**
     * Refreshes when the item set changed or when settings demand a reset or update; errors are
     * reported, not thrown. addGeofence and removeGeofence follow the same pattern.
     */
    public void addGeofences(Collection<GeofenceCategoryItem> geofences)
    {
        try
        {
            if (registry.addAllGeofences(appContext, geofences) || needsReset())
            {
                refresh();
            }
        }
        catch (Throwable t)
        {
            uncaughtException(Thread.currentThread(), t);
        }
    }

    public void addGeofence(GeofenceCategoryItem geofence)
    {
        try
        {
            if (registry.addGeofence(appContext, geofence) || needsReset())
            {
                refresh();
            }
        }
        catch (Throwable t)
        {
            uncaughtException(Thread.currentThread(), t);
        }
    }

    public void removeGeofence(GeofenceCategoryItem geofence)
    {
        try
        {
            if (registry.removeGeofence(appContext, geofence) || needsReset())
            {
                refresh();
            }
        }
        catch (Throwable t)
        {
            uncaughtException(Thread.currentThread(), t);
        }
    }

    protected boolean needsReset()
    {
        return GeofenceSettings.isResetRequired(appContext)
                || GeofenceSettings.isUpdateRequired(appContext);
    }

    /**
     * Resets even when registry is empty, so removing the last item also removes system fences and
     * alarms; a location is requested only when items remain.
     */
    public void refresh()
    {
        try
        {
            GeofenceSettings.isResetRequired(appContext);
            resetState();

            if (!registry.isEmpty())
            {
                requestLocation();
            }
        }
        catch (Throwable t)
        {
            uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * Cancels the pending location request, removes every fence registered with the client intent,
     * cancels alarms and clears updating so a new fetch can start. The removal itself completes
     * asynchronously, and the client disconnects on its own.
     */
    protected void resetState()
    {
        try
        {
            AdTracker.logWarning("Reset State can't run on main thread");

            LocationRequester.cancelRequest(appContext, className);

            GeofenceClient.initialize(appContext);
            clearAlarms();
            updating.set(false);
        }
        catch (Throwable t)
        {
            uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * Does nothing while an update is running. Alarms are cancelled before the request. On
     * success, the location is processed on the executor and the flag is cleared afterwards; on
     * error, the flag is cleared and a refresh alarm is set as a retry.
     */
    protected void requestLocation()
    {
        if (updating.compareAndSet(false, true))
        {
            clearAlarms();

            LocationCallback callback = new LocationCallback()
            {
                @Override
                public void onLocationReceived(final LocationInfo location, LocationMetadata metadata)
                {
                    TaskExecutor.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            processLocation(location);
                            // Cleared only after processLocation returns, keeping other triggers
                            // out for the whole run.
                            updating.set(false);
                        }
                    });
                }

                @Override
                public void onLocationError(LocationError error, LocationMetadata metadata)
                {
                    TaskExecutor.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            updating.set(false);
                            scheduleRefresh();
                        }
                    });
                }
            };

            LocationRequestOptions options = new LocationRequestOptions();

            LocationRequester.requestLocation(appContext, callback, options, className);
        }
    }

    /**
     * Runs the server round trip: it clears store, sends the location and the registered
     * categories, saves the returned settings and schedules the next update from the response
     * config, falling back to the settings interval when config is absent. An empty fence list
     * skips registration. On failure, fences registered with the client intent are removed and a
     * refresh is scheduled; only errors NorneRaException classifies as unhandled are reported.
     * Must run off the main thread because GeofenceClient connects synchronously.
     */
    protected void processLocation(LocationInfo location)
    {
        try
        {
            store.clear();

            Set<String> categories = registry.collectCategories();
            AdResponse response = AdRequestHelper.requestGeofences(appContext,
                                                                   new GeofenceRequest(location,
                                                                                       categories));

            List<SimpleGeofence> geofences = response.getGeofences();

            GeofenceSettings.save(appContext, response.settings);

            if (response.config != null)
            {
                scheduleAlarm(response.config.refreshInterval);
            }
            else
            {
                scheduleRefresh();
            }

            if (geofences.size() > 0)
            {
                handleGeofences(geofences, location);
            }
        }
        catch (Throwable t)
        {
            if (NorneRaException.isUnhandledError(t))
            {
                uncaughtException(Thread.currentThread(), t);
            }

            try
            {
                GeofenceClient.initialize(appContext);
                scheduleRefresh();
            }
            catch (Throwable t1)
            {
                uncaughtException(Thread.currentThread(), t1);
            }
        }
    }

    /**
     * Fences that store.filterByCategories selects for the listed categories are dropped from
     * store and from the system, then the new fences are stored and added. If that selection is
     * empty, applyGeofences receives an empty collection and removes every fence registered with
     * the intent before the adds. Both client calls block, so the removal finishes before the adds
     * start, and the client disconnects once at the end. A type 8 event carrying the location is
     * then dispatched.
     */
    protected void handleGeofences(Collection<SimpleGeofence> geofences, LocationInfo location)
    {
        Collection<String> excluded = CollectionUtils.toList(new String[]{"cpv", "crowdsourcing", "push", "push_notification"});

        Collection<SimpleGeofence> oldNonPersistentGeofences = store.filterByCategories(excluded);

        store.removeAll(oldNonPersistentGeofences);
        store.addAll(geofences);

        GeofenceClient gclient = GeofenceClient.getFactory().create(appContext);

        gclient.applyGeofences(oldNonPersistentGeofences, true, false);
        gclient.removeGeofences(geofences, true, false);

        gclient.disconnect();

        GeofenceEvent event = new GeofenceEvent(8);
        event.location = location;

        dispatcher.processEvent(appContext, event);
    }

    /**
     * Runs on the executor. The refresh alarm is set first, but requestLocation cancels all alarms
     * when it starts a fetch, so this alarm survives only if a fetch was already running.
     */
    public void scheduleUpdate()
    {
        TaskExecutor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    scheduleRefresh();
                    requestLocation();
                }
                catch (Throwable t)
                {
                    uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    /**
     * Hands the fences to each registered item whose category appears among them; items without
     * matching fences are skipped. The type is 1 for enter, 2 for exit, 4 for dwell and 8 for
     * refresh, as passed by the notify methods. Example: fences in categories a, a and b with
     * items for b and c call only the b item, with one fence.
     */
    protected void notifyListeners(int type, Collection<SimpleGeofence> geofences, LocationInfo location)
    {
        synchronized (registry)
        {
            if (isIdle())
            {
                HashMap<String, List<SimpleGeofence>> geofencesById = GeofenceUtils.groupById(geofences);
                for (GeofenceCategoryItem geofence : registry.getGeofences())
                {
                    if (!DebugLogger.isEmpty(geofencesById.get(geofence.getCategory())))
                    {
                        geofence.handleTransition(type, geofencesById.get(geofence.getCategory()), location);

                    }

                }
            }
        }
    }

    /**
     * True when registry has items; notifyListeners skips all work otherwise.
     */
    private boolean isIdle()
    {
        return !registry.isEmpty();
    }

    @Override
    public GeofenceRegistry getRegistry()
    {
        return store;
    }

    /**
     * Records tags for active fences, sets the expiry alarm from the fences around the location
     * and then notifies items; notifyDwelled does the same with type 4.
     */
    @Override
    public void notifyEntered(Collection<SimpleGeofence> filtered, LocationInfo location)
    {
        registerTransitions(filtered, location);
        scheduleExpiry(location);
        notifyListeners(1, filtered, location);
    }

    @Override
    public void notifyDwelled(Collection<SimpleGeofence> filtered, LocationInfo location)
    {
        registerTransitions(filtered, location);
        scheduleExpiry(location);
        notifyListeners(4, filtered, location);
    }

    /**
     * When any fence has type 2, the exit starts a new server fetch on the calling thread instead
     * of a listener notice, unless an update is already running. Otherwise tags are recorded and
     * items receive an exit (2). No expiry alarm is set here.
     */
    @Override
    public void notifyExited(Collection<SimpleGeofence> geofences, final LocationInfo location)
    {
        if (GeofenceUtils.hasDwellingFences(geofences))
        {
            clearAlarms();
            if (updating.compareAndSet(false, true))
            {
                processLocation(location);
                updating.set(false);
            }
        }
        else
        {
            registerTransitions(geofences, location);
            notifyListeners(2, geofences, location);
        }
    }

    /**
     * Cancels the pending expiry alarm before notifying, then records tags and sets a new expiry
     * from the current location.
     */
    @Override
    public void notifyRefreshed(Collection<SimpleGeofence> geofences, final LocationInfo location)
    {
        GeofenceAlarms.cancelAlarm(appContext, 3);
        notifyListeners(8, geofences, location);
        registerTransitions(geofences, location);
        scheduleExpiry(location);
    }

    /**
     * Type 2 fences start a fetch as in notifyExited; otherwise the removed fences are only
     * dropped from store, with no listener notice.
     */
    @Override
    public void notifyRemoved(final Collection<SimpleGeofence> geofences, final LocationInfo location)
    {
        if (GeofenceUtils.hasDwellingFences(geofences))
        {
            clearAlarms();
            if (updating.compareAndSet(false, true))
            {
                processLocation(location);
                updating.set(false);
            }
        }
        else
        {
            store.removeAll(geofences);
        }
    }

    /**
     * Collects the registerTransitionUrl of each fence that filterActive keeps and marks them all
     * used in one call; nothing is sent when none qualify.
     */
    protected void registerTransitions(Collection<SimpleGeofence> geofences, final LocationInfo location)
    {
        Collection<String> tags = GeofenceUtils.extractTags(GeofenceUtils.filterActive(geofences, location), location);

        if (tags.size() > 0)
        {
            AdRequestHelper.markAsUsed(appContext, tags, null);
        }
    }

    /**
     * Sets alarm 3 at now plus the shortest effective duration among stored fences containing the
     * location. Example: containing fences with durations 60000 and 300000 ms set the alarm 60
     * seconds ahead. No alarm is set when no fence contains the location or the minimum is 0 or
     * less.
     */
    protected void scheduleExpiry(LocationInfo location)
    {
        Collection<SimpleGeofence> nearby = store.getAll();
        nearby = GeofenceUtils.filterNear(location, nearby);

        if (nearby.size() > 0)
        {
            long duration = GeofenceUtils.minDuration(nearby, location);
            if (duration > 0)
            {
                long exitTime = System.currentTimeMillis() + duration;
                GeofenceAlarms.setAlarm(appContext, 3, exitTime);
            }
        }
    }

    protected void rescheduleUpdate()
    {
        scheduleRefresh();
    }

    /**
     * Dispatches a type 1 event; unlike the other static entry points, this one does not catch
     * errors.
     */
    public static void onBootCompleted(Context context)
    {
        GeofenceEvent event = new GeofenceEvent(1);
        GeofenceManager manager = GeofenceManager.getInstance(context);
        manager.dispatcher.processEvent(context, event);
    }

    /**
     * Session start and initialization both schedule an update on the executor.
     */
    public static void onSessionStart(Context context)
    {
        try
        {
            GeofenceManager manager = GeofenceManager.getInstance(context);
            manager.scheduleUpdate();
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    public static void onInitialize(Context context, Bundle extras)
    {
        try
        {
            GeofenceManager manager = GeofenceManager.getInstance(context);
            manager.scheduleUpdate();
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    public static void onRefresh(Context context)
    {
        try
        {
            GeofenceManager manager = GeofenceManager.getInstance(context);
            manager.refresh();
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    /**
     * Passes received intents to the dispatcher, reporting any failure.
     */
    public static void onIntentReceived(Context context, Intent intent)
    {
        try
        {
            GeofenceManager manager = GeofenceManager.getInstance(context);
            manager.dispatcher.handleIntent(context, intent);
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    /**
     * Sets alarm 2 at now plus the settings interval and stores that time as the next update.
     */
    protected void scheduleRefresh()
    {
        try
        {
            long nextUpdate = System.currentTimeMillis() + GeofenceSettings.getUpdateInterval(appContext);
            GeofenceAlarms.setAlarm(appContext, 2, nextUpdate);
            GeofenceSettings.setNextUpdateTime(appContext, nextUpdate);
        }
        catch (Throwable t)
        {
            uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * Unlike scheduleRefresh, uses the value as given, with no current time added.
     */
    protected void scheduleAlarm(long time)
    {
        try
        {
            GeofenceAlarms.setAlarm(appContext, 1, time);
            GeofenceSettings.setNextUpdateTime(appContext, time);
        }
        catch (Throwable t)
        {
            uncaughtException(Thread.currentThread(), t);
        }
    }

    /**
     * Runs before each fetch and on type 2 exits or removals, so earlier scheduled updates do not
     * fire alongside a new one.
     */
    protected void clearAlarms()
    {
        GeofenceAlarms.cancelAll(appContext);
        GeofenceSettings.setNextUpdateTime(appContext, 0L);
    }

    /**
     * Caught errors throughout the manager end here and are reported, never rethrown.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        ErrorReporter.reportWithType(logTag, ex, FeatureModule.GEOFENCING);
    }

    /**
     * Static form for the entry points, which can fail before an instance exists.
     */
    public static void logError(Throwable t)
    {
        ErrorReporter.reportWithType(logTag, t, FeatureModule.GEOFENCING);
    }
}
