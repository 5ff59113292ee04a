package com.nornera.android.log;

import android.content.Context;

import com.nornera.android.private_.DelayedTask;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.ModuleUtils;
import com.nornera.android.private_.TaskExecutor;
import com.nornera.android.resources.exception.NorneRaException;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The ErrorReporter class is the entry point for reporting SDK errors. Reported errors are stored
 * in the error database, from which the logs are uploaded.
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler
{
    /**
     * Tag object used for logging.
     */
    private static final String TAG = LogHelper.getTag(ErrorReporter.class);

    /**
     * ErrorReporter instance
     */
    static ErrorReporter instance;

    /**
     * Application context.
     */
    Context context;

    /**
     * Current database instance.
     */
    ErrorLogDatabase database;

    /**
     * Returns the current instance.
     *
     * @param context Application context.
     */
    protected synchronized static ErrorReporter obtain(Context context)
    {
        // Same instance as getInstance; the context is used only on first creation.
        return getInstance(context);
    }

    /**
     * Creates the reporter and its database.
     *
     * @param context Application context.
     */
    protected ErrorReporter(Context context)
    {

        //initDatabase
        database = new ErrorLogDatabase(context, this);

        //initFields
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the current instance, creating it if needed.
     *
     * @param context Application context.
     */
    public static synchronized ErrorReporter getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (ErrorReporter.class)
            {
                if (instance == null)
                {
                    instance = new ErrorReporter(context);
                }
            }
        }

        return instance;
    }

    /**
     * Cancels a previously scheduled upload and schedules a new one.
     *
     * @param context  Application context.
     * @param callback Load callback.
     */
    public synchronized static void initialize(Context context, LoadCallback<Void> callback)
    {
        try
        {
            final ErrorReporter reporter = obtain(context);

            // Cancelling first means repeated initialize calls leave at most one pending upload.
            if (reporter.task != null)
            {
                reporter.task.cancel();
            }

            // Any failure here is swallowed, including creating the database, and the callback is
            // not notified in that case.
            reporter.start(callback);
        }
        catch (Throwable t)
        {
            // does nothing!
        }
    }

    private DelayedTask task;

    /**
     * Schedules the upload of the stored logs.
     */
    protected void start(final LoadCallback<Void> callback)
    {
        // schedules a new upload
        task = new DelayedTask()
        {
            @Override
            protected void doWork()
            {
                try
                {
                    // Checked at run time, so switching ERROR_UPLOAD off after scheduling skips
                    // the upload without notifying the callback.
                    if (FeatureModule.ERROR_UPLOAD.isEnabled())
                    {
                        uploadLogs(callback);
                    }
                }
                catch (Throwable t)
                {
                    // does nothing
                }
            }

            @Override
            protected void onError(Throwable t)
            {
                // does nothing
            }
        };
        // TAG names the scheduled task.
        task.schedule(TAG);
    }

    /**
     * Uploads the stored logs.
     */
    private void uploadLogs(LoadCallback<Void> callback)
    {
        LogUploader.upload(context, database, callback);
    }

    /**
     * Reports an error of the SDK module and requests an upload.
     *
     * @param tag       Tag of the reporting class.
     * @param throwable Exception or Throwable that has occurred.
     */
    public static void report(String tag, Throwable throwable)
    {
        // Filed under SDK as urgent, so the stored logs are uploaded right after the insert.
        reportWithCallback(tag, throwable, null);
    }

    /**
     * Reports an error of the SDK module and requests an upload.
     *
     * @param tag       Tag of the reporting class.
     * @param throwable Exception or Throwable that has occurred.
     * @param callback  Load callback.
     */
    public static void reportWithCallback(String tag, Throwable throwable, LoadCallback<Void> callback)
    {
        reportAll(tag, throwable, FeatureModule.SDK, true, callback);
    }

    /**
     * Reports an error of the given module.
     *
     * @param tag       Tag of the reporting class.
     * @param throwable Exception or Throwable that has occurred.
     * @param module    Current module.
     */
    public static void reportWithType(String tag, Throwable throwable, FeatureModule module)
    {
        // Not urgent: the error is stored and waits for the next scheduled upload.
        reportAll(tag, throwable, module, false, null);
    }

    /**
     * Reports an error of the given module.
     *
     * @param tag             Tag of the reporting class.
     * @param throwable       Exception or Throwable that has occurred.
     * @param module          Current module.
     * @param isUrgentrequest Flag to indicate if is urgent.
     */
    public static void reportWithFlag(String tag, Throwable throwable, FeatureModule module, boolean isUrgentrequest)
    {
        reportAll(tag, throwable, module, isUrgentrequest, null);
    }

    /**
     * Reports an error of the given module.
     *
     * @param tag             Tag of the reporting class.
     * @param throwable       Exception or Throwable that has occurred.
     * @param module          Current module.
     * @param isUrgentrequest Flag to indicate if is urgent.
     * @param callback        Load callback.
     */
    public static void reportAll(final String tag, final Throwable throwable,
            final FeatureModule module, final boolean isUrgentrequest, final LoadCallback<Void> callback)
    {
        // logs the error
        LogHelper.logError(tag, throwable);

        // The error is logged synchronously before the hand-off, so it reaches the log even when
        // the module is inactive.
        TaskExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // check if the module is active
                if (module.isActive())
                {
                    try
                    {
                        // registers the error on the module
                        module.registerError();

                        // persists the error
                        if (instance != null && instance.context != null)
                        {
                            // Errors are persisted only when ModuleUtils.isDevelopment() returns
                            // true; otherwise a non-null callback receives an error.
                            if (ModuleUtils.isDevelopment())
                            {
                                instance.persistError(tag, throwable, module, isUrgentrequest, callback);
                            }
                            else
                            {
                                // notifies the callback
                                if (callback != null)
                                {
                                    callback.onError(
                                            new NorneRaException("Environment state may be Production."));
                                }
                            }
                        }
                    }
                    catch (Throwable t)
                    {
                        // notifies the callback
                        if (callback != null)
                        {
                            callback.onError(new NorneRaException("Notify error has failed", t));
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the error in the database and, if urgent, uploads the stored logs.
     *
     * @param tag             Tag of the reporting class.
     * @param throwable       Exception or Throwable that has occurred.
     * @param module          Current module.
     * @param isUrgentRequest Flag to indicate if is urgent.
     * @param loadCallback    Load callback.
     */
    public void persistError(final String tag, final Throwable throwable,
            final FeatureModule module, final boolean isUrgentRequest, final LoadCallback<Void> loadCallback)
    {
        // The insert is queued again on TaskExecutor, so this method returns before the row is
        // written.
        TaskExecutor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // With ERROR_UPLOAD disabled nothing is stored, and the callback is not
                    // notified.
                    if (FeatureModule.ERROR_UPLOAD.isEnabled())
                    {

                        // inserts the error into the database
                        long id = database.insertError(context, tag, module,
                                                       NorneRaException.getFormattedMessage(throwable),
                                                       getStackTrace(throwable));

                        // if the insert failed
                        if (id == -1)
                        {
                            // -1 covers a disabled store, a missing database and a failed insert
                            // alike.
                            if (loadCallback != null)
                            {
                                loadCallback
                                        .onError(new NorneRaException("Database insertion has failed"));
                            }
                        }
                        else if (isUrgentRequest)
                        {
                            // starts the upload
                            uploadLogs(loadCallback);
                        }
                        else if (loadCallback != null)
                        {
                            loadCallback.onSuccess(null);
                        }
                    }
                }
                catch (Throwable t)
                {
                    // notifies the callback
                    if (loadCallback != null)
                    {
                        loadCallback.onError(new NorneRaException("Persist error has failed", t));
                    }
                }
            }
        });
    }

    /**
     * Returns the stack trace of the throwable as a string.
     *
     * @param throwable Exception or Throwable that has occurred.
     */
    private static String getStackTrace(Throwable throwable)
    {
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        // A null throwable throws here; persistError catches it and notifies the callback.
        throwable.printStackTrace(printWriter);
        return result.toString();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        // only checks whether the module is active
        FeatureModule.ERROR_UPLOAD.isActive();
    }
}
