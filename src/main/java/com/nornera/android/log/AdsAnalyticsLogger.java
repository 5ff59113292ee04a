package com.nornera.android.log;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nornera.android.ads.AdError;
import com.nornera.android.exception.NorneRaAPIException;
import com.nornera.android.private_.DebugLogger;
import com.nornera.android.private_.DelayedTask;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.NetworkUtils;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.private_.Validator;

/**
 * Main class that controls all the Ads Analytics logging.
 */
public class AdsAnalyticsLogger implements Thread.UncaughtExceptionHandler
{
    /**
     * Also names the scheduled upload task and tags errors reported from this class.
     */
    static final String TAG = LogHelper.getTag(AdsAnalyticsLogger.class);

    /**
     * Current instance.
     */
    private static AdsAnalyticsLogger instance;

    /**
     * Application context.
     */
    Context context;

    /**
     * Current database instance.
     */
    AnalyticsDatabase database;

    /**
     * Task for the start action.
     */
    private DelayedTask task;

    /**
     * Returns the current instance.
     *
     * @param context Application context.
     * @return Current instance.
     */
    public static synchronized AdsAnalyticsLogger getInstance(Context context)
    {
        // Only the first caller's context builds the instance; contexts passed on later calls are
        // ignored.
        if (instance == null)
        {
            instance = new AdsAnalyticsLogger(context);
        }
        return instance;
    }

    /**
     * Private constructor.
     *
     * @param context Application context.
     */
    private AdsAnalyticsLogger(Context context)
    {
        //initDatabase
        database = new AnalyticsDatabase(context, this);

        //initFields
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the analytics logger.
     *
     * @param context  Application context.
     * @param callback Callback that should be notified after the upload of the analytics.
     */
    public synchronized static void start(Context context, final LoadCallback<Void> callback)
    {
        // initialize the instance
        final AdsAnalyticsLogger analyticsLogger = getInstance(context);

        // cancels a previously scheduled task (if it was not yet executed)
        if (analyticsLogger.task != null)
        {
            // Cancelling before rescheduling means repeated start calls leave at most one pending
            // upload from this logger. A task that has already run is not affected.
            analyticsLogger.task.cancel();
        }

        // schedules a new upload
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            // A new task is created only if the feature is enabled when start is called. Otherwise
            // the earlier task stays cancelled and nothing replaces it.
            analyticsLogger.task = new DelayedTask()
            {
                @Override
                protected void onError(Throwable e)
                {
                    // does nothing
                }

                @Override
                protected void doWork()
                {
                    // Failures are swallowed here, and onError ignores them too. Upload errors
                    // reach the callback only through LogUploader itself.
                    try
                    {
                        // Checked again because the feature may be switched off between scheduling
                        // and running. When it is off at run time, the callback is never notified.
                        if (FeatureModule.ADS_ANALYTICS.isEnabled())
                        {
                            LogUploader.upload(analyticsLogger.context, analyticsLogger.database, callback);
                        }
                    }
                    catch (Throwable e)
                    {
                        // does nothing
                    }
                }
            };
            analyticsLogger.task.schedule(TAG);
        }
    }

    /**
     * @return Count of current entries available in the database, or -1 if it could not be read.
     */
    public synchronized long getStoredCount()
    {
        // -1 is returned both when the feature is disabled and when counting fails, so callers
        // cannot tell the two cases apart.
        long count = -1;

        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            DebugLogger.logDebug(TAG);

            try
            {
                count = database.countEntries(context);
            }
            catch (Throwable e)
            {
                ErrorReporter.reportWithType(TAG, e, FeatureModule.ADS_ANALYTICS);
            }
        }

        return count;
    }

    /**
     * Registers the ad type of an analytics entry.
     *
     * @param id     Id of the analytics log.
     * @param adType Ad type.
     */
    public void logAdType(long id, String adType)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            ContentValues values = new ContentValues();
            values.put("ad_type", adType);
            insert(id, values);
        }
    }

    /**
     * Registers the request agent type used while requesting the ad of an analytics entry.
     *
     * @param id           Id of the analytics log.
     * @param requestAgent Request Agent Type.
     */
    public void logRequestAgent(long id, String requestAgent)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled() && !DebugLogger.isEmpty(requestAgent))
        {
            ContentValues values = new ContentValues();
            values.put("request_agent", requestAgent);
            insert(id, values);
        }
    }

    /**
     * Registers the connection while requesting the ad of an analytics entry.
     *
     * @param id Id of the analytics log.
     */
    public void logConnection(long id)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            try
            {
                NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(context);

                // No row is written when there is no active network, or when it is neither
                // connected nor connecting.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                {
                    ContentValues values = new ContentValues();

                    int connectionType = networkInfo.getType();
                    values.put("connection_type", connectionType);

                    // The subtype is stored only for mobile connections; for other types the
                    // column is left unset.
                    if (connectionType == ConnectivityManager.TYPE_MOBILE)
                    {
                        values.put("mobile_connection_type", networkInfo.getSubtype());
                    }
                    insert(id, values);
                }
            }
            catch (Throwable e)
            {
                ErrorReporter.reportWithType(TAG, e, FeatureModule.ADS_ANALYTICS);
            }
        }
    }

    /**
     * Registers the cp_id field of an analytics entry.
     *
     * @param id   Id of the analytics log.
     * @param cpId Value of the cp_id field.
     */
    public void logCpId(long id, String cpId)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            ContentValues values = new ContentValues();
            values.put("cp_id", cpId);
            insert(id, values);
        }
    }

    /**
     * Registers the cr_id field of an analytics entry.
     *
     * @param id   Id of the analytics log.
     * @param crId Value of the cr_id field.
     */
    public void logCrId(long id, String crId)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            ContentValues values = new ContentValues();
            values.put("cr_id", crId);
            insert(id, values);
        }
    }

    /**
     * Writes go through TaskExecutor, so the log methods return before the row is stored. A
     * database failure never reaches the caller.
     */
    private void insert(final long id, final ContentValues values)
    {
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                database.insert(context, id, values);
            }
        });
    }

    /**
     * Registers the json event of an analytics entry.
     *
     * @param id       Id of the analytics entry.
     * @param duration Duration of the event in milliseconds.
     */
    public void logJsonEvent(long id, long duration)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            insertWithType(id, "json", durationValues(duration));
        }
    }

    /**
     * Registers the webview event of an analytics entry.
     *
     * @param id       Id of the analytics entry.
     * @param duration Duration of the event in milliseconds.
     */
    public void logWebviewEvent(long id, final long duration)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            insertWithType(id, "webview", durationValues(duration));
        }
    }

    /**
     * Registers the back to app event of an analytics entry.
     *
     * @param id       Id of the analytics entry.
     * @param duration Duration of the event in milliseconds.
     */
    public void logBackToAppEvent(long id, long duration)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            insertWithType(id, "back_to_app", durationValues(duration));
        }
    }

    /**
     * Registers the impression event of an analytics entry.
     *
     * @param id Id of the analytics entry.
     */
    public void logImpression(long id)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            // The impression start and its duration (logImpressionDuration) are two separate
            // inserts with the same "impression" type. This one sets only triggered=1; the other
            // sets only duration.
            insertWithType(id, "impression", triggeredValues(true));
        }
    }

    /**
     * Registers the duration of the impression event of an analytics entry.
     *
     * @param id       Id of the analytics entry.
     * @param duration Duration of the event in milliseconds.
     */
    public void logImpressionDuration(long id, long duration)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            insertWithType(id, "impression", durationValues(duration));
        }
    }

    /**
     * Registers the click event of an analytics entry.
     *
     * @param id Id of the analytics entry.
     */
    public void logClick(long id)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            insertWithType(id, "click", triggeredValues(true));
        }
    }

    /**
     * Registers json errors in the analytics event of an entry.
     *
     * @param id       Id of the event.
     * @param adError  Ad Error.
     * @param t        Exception or Throwable cause.
     * @param duration Duration of the event in milliseconds.
     */
    public void logJsonError(long id, AdError adError, Throwable t, long duration)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            // Throwable-based errors always carry ad_error, falling back to "Unhandled error" when
            // adError is null.
            ContentValues values = buildThrowableValues(adError, t);
            values.putAll(durationValues(duration));
            insertWithType(id, "json", values);
        }
    }

    /**
     * Registers errors in the analytics event of an entry.
     *
     * @param id            Id of the event.
     * @param adError       Ad Error.
     * @param errorMessage  Error message.
     * @param duration      Duration of the event in milliseconds.
     */
    public void logJsonErrorMessage(long id, AdError adError, String errorMessage, long duration)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            ContentValues values = buildErrorValues(adError, errorMessage);
            values.putAll(durationValues(duration));
            insertWithType(id, "json", values);
        }
    }

    /**
     * Registers webview errors in the analytics event of an entry.
     *
     * @param id            Id of the event.
     * @param adError       Ad Error.
     * @param errorMessage  Error message.
     * @param duration      Duration of the event in milliseconds.
     */
    public void logWebviewError(long id, AdError adError, String errorMessage, long duration)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            ContentValues values = durationValues(duration);

            // Unlike buildErrorValues, a null adError leaves ad_error unset rather than "Unhandled
            // error". A null message is skipped, but an empty one is still stored.
            if (adError != null)
            {
                values.put("ad_error", adError.toString());
            }

            if (errorMessage != null)
            {
                values.put("error_message", errorMessage);
            }
            insertWithType(id, "webview", values);
        }
    }

    /**
     * Registers impression errors in the analytics event of an entry.
     *
     * @param id Id of the event.
     * @param t  Exception or Throwable cause.
     */
    public void logImpressionError(long id, Throwable t)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            // A null adError here makes the stored ad_error "Unhandled error".
            insertWithType(id, "impression", buildThrowableValues(null, t));
        }
    }

    /**
     * Registers click errors in the analytics event of an entry.
     *
     * @param id Id of the event to update.
     * @param t  Exception or Throwable with the error.
     */
    public void logClickError(long id, Throwable t)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            insertWithType(id, "click", buildThrowableValues(null, t));
        }
    }

    /**
     * Registers the back_to_app errors in the analytics event of an entry.
     *
     * @param id Id of the event to update.
     * @param t  Exception or Throwable with the error.
     */
    public void logBackToAppError(long id, Throwable t)
    {
        if (FeatureModule.ADS_ANALYTICS.isEnabled())
        {
            insertWithType(id, "back_to_app", buildThrowableValues(null, t));
        }
    }

    /**
     * Runs asynchronously like insert. The event type is handed to the database separately from
     * the column values.
     */
    private void insertWithType(final long id, final String eventType, final ContentValues values)
    {
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                database.insertWithType(context, id, eventType, values);
            }
        });
    }

    /**
     * Creates content values statement for duration
     *
     * @param duration Duration in millis
     * @return The content values statement.
     */
    private static ContentValues durationValues(long duration)
    {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        return values;
    }

    /**
     * Creates content values statement for the error fields.
     *
     * @param adError      Ad error.
     * @param errorMessage Error message.
     * @return The content values statement.
     */
    private static ContentValues buildErrorValues(AdError adError, String errorMessage)
    {
        ContentValues values = new ContentValues();

        if (adError != null)
        {
            values.put("ad_error", adError.toString());
        }
        else
        {
            // Placeholder so that every row built here carries an ad_error value.
            values.put("ad_error", "Unhandled error");
        }

        // Messages that Validator.isEmpty rejects are left out, so the error_message column stays
        // unset.
        if (!Validator.isEmpty(errorMessage))
        {
            values.put("error_message", errorMessage);
        }
        return values;
    }

    /**
     * Creates content values statement for the error fields.
     *
     * @param adError Ad error.
     * @param t       Exception or Throwable with the error.
     * @return The content values statement.
     */
    private static ContentValues buildThrowableValues(AdError adError, Throwable t)
    {
        // Only the formatted message is stored; no stack trace is kept for analytics entries.
        return buildErrorValues(adError, NorneRaAPIException.getFormattedMessage(t));
    }

    /**
     * Creates content values statement with the triggered state.
     *
     * @param triggered Triggered state.
     * @return The content values statement.
     */
    private static ContentValues triggeredValues(boolean triggered)
    {
        ContentValues values = new ContentValues();
        // Stored as integer 1 or 0 because SQLite has no boolean column type;
        // triggeredValues(true) gives {triggered=1}.
        values.put("triggered", triggered ? 1 : 0);
        return values;
    }

    /**
     * Handles uncaught exceptions.
     *
     * @param t Thread where the exception occurred.
     * @param e Exception that has occurred.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        // Installed as the error handler of AnalyticsDatabase. Failures are filed under
        // ADS_ANALYTICS through reportWithType, which never requests an urgent upload.
        ErrorReporter.reportWithType(TAG, e, FeatureModule.ADS_ANALYTICS);
    }
}
