/*
 * Runs location work for the LOCATION feature as an unbound Android service. onCreate starts a
 * MessageQueueThread and builds a LocationServiceManager around it. onStartCommand queues each
 * start intent on that thread, where onHandleIntent reads the action and drives the manager to
 * prepare, register, request, schedule or stop updates. Failures in any of these steps go to
 * uncaughtException, which reports them and shuts location work down, and onDestroy stops the
 * thread and releases resources.
 */
package com.nornera.android;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nornera.android.core.communication.BaseAuthentication;
import com.nornera.android.location.LocationServiceManager;
import com.nornera.android.location.LocationServiceUtils;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogHelper;
import com.nornera.android.private_.ClientTokenHandler;
import com.nornera.android.private_.DebugLogger;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.LocationRegisterType;
import com.nornera.android.private_.MessageQueueThread;

@SuppressLint("Registered")
public final class NorneRaService extends Service implements Thread.UncaughtExceptionHandler
{
    private static final String TAG = LogHelper.getTag(NorneRaService.class);

    /**
     * Both fields are set only in onCreate, and the queue thread must exist first because the
     * manager is constructed with it.
     */
    private LocationServiceManager mServiceManager;
    private MessageQueueThread mMessageHandler;

    public NorneRaService()
    {
        super();
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();

        try
        {
            // The service itself is passed in; it also implements Thread.UncaughtExceptionHandler.
            mMessageHandler = new MessageQueueThread("Orbitly Service", this);
            // Started before the manager is built, since the manager receives this thread.
            mMessageHandler.startThread();

            mServiceManager = new LocationServiceManager(this, mMessageHandler);
        }
        catch (Throwable e)
        {
            uncaughtException(Thread.currentThread(), e);
        }
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId)
    {
        // Intent work runs on the queue thread rather than the main thread; each intent becomes
        // one Runnable whose failures go to uncaughtException instead of propagating.
        mMessageHandler.enqueue(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    onHandleIntent(intent);
                }
                catch (Throwable e)
                {
                    uncaughtException(Thread.currentThread(), e);
                }
            }
        });
        // START_NOT_STICKY means that if the process is killed, Android does not recreate the
        // service until a new start intent arrives.
        return START_NOT_STICKY;
    }

    final void onHandleIntent(Intent intent) throws Exception
    {
        // When LOCATION is disabled, the else branch cancels scheduling and stops the manager,
        // whatever the action.
        if (FeatureModule.LOCATION.isEnabled())
        {
            String action = intent.getAction();

            if (action != null)
            {
                switch (action)
                {
                    case "in.ubee.service.location.register":
                        mServiceManager.prepare();
                        // The extra may be absent, giving null; null is not POWER_SAVING, so it
                        // takes the continuous-updates path.
                        LocationRegisterType registerType = (LocationRegisterType) intent.getSerializableExtra("in.ubee.service.location.register_type");
                        mServiceManager.setRegisterType(registerType);
                        if (registerType != LocationRegisterType.POWER_SAVING)
                        {
                            mServiceManager.startContinuousUpdates();
                        }
                        else
                        {
                            mServiceManager.scheduleUpdates();
                        }
                        break;

                    case "in.ubee.service.request_location":
                        mServiceManager.prepare();
                        // Defaults to false when the extra is missing; the location is requested
                        // first and then delivered with this flag.
                        final boolean message = intent.getBooleanExtra("service.advertisement.request_message_tag", false);
                        mServiceManager.requestLocation();
                        mServiceManager.deliverLocation(message);
                        break;

                    case "in.ubee.service.stop":
                        mServiceManager.stop();
                        break;

                    // This action and the next are accepted and do nothing.
                    case "in.ubee.service.location.extras_location_goals":
                        break;

                    case "in.ubee.service.update.extras":
                        break;

                    case "in.ubee.message.wifi_unavailable":
                        // The token extra is logged and stored through ClientTokenHandler, then
                        // both the manager's updates and the LocationServiceUtils schedule are set
                        // up.
                        BaseAuthentication auth = (BaseAuthentication) intent.getSerializableExtra("in.ubee.service.authentication_token");
                        DebugLogger.log(auth, "Location client Identification");
                        ClientTokenHandler.setToken(auth);
                        mServiceManager.scheduleUpdates();
                        LocationServiceUtils.schedule(this);
                        break;

                    default:
                        break;
                }
            }
            else
            {
                // An intent without an action only schedules updates.
                mServiceManager.scheduleUpdates();
            }
        }
        else
        {
            LocationServiceUtils.cancel(this);
            mServiceManager.stop();
        }
    }

    @Override
    public final void onDestroy()
    {
        try
        {
            // Still null when onCreate threw before assigning it.
            if (mMessageHandler != null)
            {
                mMessageHandler.shutdown();
            }
            LocationServiceUtils.release(getApplicationContext());
        }
        catch (Throwable e)
        {
            uncaughtException(Thread.currentThread(), e);
        }
        // Kept outside the try so the superclass teardown runs even if cleanup throws.
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind; the service is driven only by start intents.
        return null;
    }

    /**
     * Also called directly from the lifecycle methods. The error is reported first, then
     * scheduling is cancelled and the manager stopped; any failure during that shutdown, such as a
     * null manager, is swallowed so it does not propagate.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable e)
    {
        ErrorReporter.reportWithType(TAG, e, FeatureModule.LOCATION);
        try
        {
            LocationServiceUtils.cancel(this);
            mServiceManager.stop();
        }
        catch (Throwable th)
        {
            // Ignored
        }
    }
}
