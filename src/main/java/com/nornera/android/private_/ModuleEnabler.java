package com.nornera.android.private_;

import android.content.Context;
import android.content.Intent;

import com.nornera.android.NorneRaActivity;
import com.nornera.android.NorneRaOptions;
import com.nornera.android.NorneRaService;
import com.nornera.android.ads.notification.NotificationIntentHandler;
import com.nornera.android.log.AdsAnalyticsLogger;
import com.nornera.android.log.ErrorReporter;

/**
 * Switches the SDK modules on. initialize reads the options, enables every module, schedules the
 * log uploads and starts NorneRaService with a location register request.
 */
public final class ModuleEnabler
{
    public static synchronized void initialize(Context context, NorneRaOptions options, FeatureModule module)
    {
        ApplicationState.loggingEnabled = options.isLogEnabled();
        ApplicationState.development = options.isDevelopmentEnvironment();
        for (FeatureModule each : FeatureModule.values())
        {
            each.enable();
        }
        ErrorReporter.initialize(context, null);
        AdsAnalyticsLogger.start(context, null);
        NotificationIntentHandler.getInstance(context);
        try
        {
            context.startService(new Intent(context, NorneRaService.class).setAction("in.ubee.service.location.register"));
        }
        catch (IllegalStateException e)
        {
            // woken in the background (boot, alarm): the service starts with the app's next start
        }
    }

    public static void ensureInitialized(NorneRaActivity activity, FeatureModule module)
    {
        if (!module.isReady())
        {
            initialize(activity.getApplicationContext(), NorneRaOptions.getInstance(activity), module);
        }
    }

    public static void enable(Context context, FeatureModule module)
    {
        if (!FeatureModule.SDK.isReady())
        {
            initialize(context.getApplicationContext(), NorneRaOptions.getInstance(context), FeatureModule.SDK);
        }
        module.enable();
    }
}
