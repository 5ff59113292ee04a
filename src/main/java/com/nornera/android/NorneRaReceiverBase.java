/*
 * Routes broadcast intents to ad and geofencing work on a background executor. handleIntent wraps
 * the receiver, context and intent in an IntentHandlingTask and hands it to TaskExecutor. The
 * task's run method checks that the ADS module is enabled and available, maps the intent action to
 * a task code, and dispatches that code to NotificationIntentHandler, ModuleEnabler or
 * GeofenceManager. A single ReceiverHolder is kept in a static field and shared by every caller of
 * getHolder.
 */
package com.nornera.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornera.android.ads.geofencing.GeofenceManager;
import com.nornera.android.ads.notification.NotificationIntentHandler;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogHelper;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.ModuleEnabler;
import com.nornera.android.private_.ModuleUtils;
import com.nornera.android.private_.TaskExecutor;

public abstract class NorneRaReceiverBase extends BroadcastReceiver
{
    protected NorneRaReceiverBase()
    {
        super();
    }

    /**
     * Log tag shared with IntentHandlingTask, which reports every caught failure under it.
     */
    static final String TAG = LogHelper.getTag(NorneRaReceiver.class);
    private static ReceiverHolder holder;

    static {
        // Runs once when the class loads, so getHolder never returns null and every caller gets
        // the same instance.
        NorneRaReceiverBase.holder = new ReceiverHolder();
    }

    /**
     * Returns at once, and the intent is processed later on whatever thread TaskExecutor uses, so
     * callers cannot expect the work to be done when this returns.
     */
    public void handleIntent(Context context, Intent intent)
    {
        TaskExecutor.execute(new IntentHandlingTask(this, context, intent));
    }

    public static ReceiverHolder getHolder()
    {
        return holder;
    }

    /**
     * Keeps the three references needed to process one intent after handleIntent has returned;
     * they are final and set only in the constructor.
     */
    static class IntentHandlingTask implements Runnable
    {
        final NorneRaReceiverBase receiverBase;
        final Context context;
        final Intent intent;

        IntentHandlingTask(NorneRaReceiverBase receiverBase, Context context, Intent intent)
        {
            super();
            this.receiverBase = receiverBase;
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run()
        {
            // Starts at 0, and the notification-click action leaves it there, so that action
            // reaches case 0 below; every other known action sets its own code.
            int task = 0;
            try
            {
                // Both checks must pass before the action is even read; if the ADS module is off
                // or unavailable, the intent is dropped without any report.
                if (!FeatureModule.ADS.isEnabled() || !ModuleUtils.isAvailable(this.context))
                {
                    return;
                }

                String action = this.intent.getAction();
                if (action == null)
                {
                    return;
                }

                // Maps the action to the task to run; unknown actions map to -1
                switch (action)
                {
                    case "nornera_jkbxenxlcgxeukjkqjk_sleep":
                        task = 3;
                        break;
                    case "nornera_oeuxanuioeaogiatohexmxqjng_geo_trans":
                        task = 4;
                        break;
                    case "nornera_qxbkneuicgkethkxenokxe_mac_exp":
                        task = 2;
                        break;
                    case "android.intent.action.BOOT_COMPLETED":
                        task = 1;
                        break;
                    case "nornera_eutohioeideuoxoke9u_poll":
                        task = 5;
                        break;
                    case "in.ubee.api.NOTIFICATION_CLICKED":
                        break;
                    default:
                        task = -1;
                        break;
                }

                // Example: BOOT_COMPLETED sets task to 1, which enables geofencing and then calls
                // onBootCompleted; an unknown action gives -1 and falls to default, which does
                // nothing.
                switch (task)
                {
                    case 0:
                    {
                        NotificationIntentHandler.handle(this.context, this.intent);
                        return;
                    }
                    case 1:
                    {
                        ModuleEnabler.enable(this.context, FeatureModule.GEOFENCING);
                        GeofenceManager.onBootCompleted(this.context);
                        return;
                    }
                    case 2:
                    {
                        // When geofencing is not ready, this pass only enables it and does not
                        // call onRefresh; the intent's work is not retried here.
                        if (!FeatureModule.GEOFENCING.isReady())
                        {
                            ModuleEnabler.enable(this.context, FeatureModule.GEOFENCING);
                        }
                        else
                        {
                            GeofenceManager.onRefresh(this.context);
                        }

                        return;
                    }
                    case 3:
                    {
                        // Same pattern as case 2, but the ready branch also passes the intent's
                        // extras bundle on to onInitialize.
                        if (!FeatureModule.GEOFENCING.isReady())
                        {
                            ModuleEnabler.enable(this.context, FeatureModule.GEOFENCING);
                        }
                        else
                        {
                            GeofenceManager.onInitialize(this.context, this.intent.getExtras());
                        }

                        return;
                    }
                    case 4:
                    {
                        // Cases 4 and 5 enable geofencing unconditionally and then call
                        // GeofenceManager in the same pass, without checking a ready state first.
                        ModuleEnabler.enable(this.context, FeatureModule.GEOFENCING);
                        GeofenceManager.onIntentReceived(this.context, this.intent);
                        return;
                    }
                    case 5:
                    {
                        ModuleEnabler.enable(this.context, FeatureModule.GEOFENCING);
                        GeofenceManager.onSessionStart(this.context);
                        return;
                    }
                    default:
                    {
                        return;
                    }
                }
            }
            catch (Throwable e)
            {
                // Any Throwable, including one from the called modules, is reported under the ADS
                // module and swallowed, so it does not escape the executor thread.
                ErrorReporter.reportWithType(NorneRaReceiverBase.TAG, e, FeatureModule.ADS);
            }
        }
    }
}
