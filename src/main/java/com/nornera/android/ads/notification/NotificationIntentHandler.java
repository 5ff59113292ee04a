/*
 * One handler per process, holding the application context, drives notification ads through its
 * own preferences file. That file keeps the enabled flag, the icon, the ask-permission flag and
 * each shown ad under "ad_" plus its id. Entering a "push" geofence calls requestAd, which asks
 * the ad server and, through show, stores the answer and posts a notification. Its click comes
 * back through handle to showNotification, which reads the stored ad, discards it and starts
 * NorneRaActivity. show and discardNotification both key the notification by TAG and the hash of
 * its id.
 */
package com.nornera.android.ads.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.nornera.android.NorneRaActivity;
import com.nornera.android.NorneRaReceiver;
import com.nornera.android.R;
import com.nornera.android.ads.core.AdRequestHelper;
import com.nornera.android.ads.geofencing.GeofenceCategoryItem;
import com.nornera.android.ads.geofencing.GeofenceOperations;
import com.nornera.android.ads.geofencing.SimpleGeofence;
import com.nornera.android.core.communication.RequestExecutor;
import com.nornera.android.core.communication.ServiceRequests;
import com.nornera.android.log.ErrorReporter;
import com.nornera.android.log.LogHelper;
import com.nornera.android.models.LocationInfo;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.LocationController;
import com.nornera.android.private_.MediaType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notification ads. While enabled, the "push" geofence category is monitored; entering one of its
 * geofences asks the ad server for a notification ad, which is shown as a notification. Clicking
 * it (action in.ubee.api.NOTIFICATION_CLICKED) opens the ad in NorneRaActivity.
 */
public final class NotificationIntentHandler
{
    private static final String TAG = LogHelper.getTag(NotificationIntentHandler.class);
    /**
     * show puts this action and EXTRA_ID on the click intent; handle reads the id back.
     */
    static final String ACTION_CLICKED = "in.ubee.api.NOTIFICATION_CLICKED";
    static final String EXTRA_ID = "in.ubee.api.notification_id";
    /**
     * Name of the monitored geofence category; the ad request itself sends "push_notification".
     */
    private static final String CATEGORY = "push";
    private static final String CHANNEL = "nornera_ads";

    private static NotificationIntentHandler instance;

    private final Context context;

    /**
     * Only transition 1, entering, asks for an ad; exit, dwell and refresh are ignored. Items
     * compare by category, so any "push" item equals this one.
     */
    private final GeofenceCategoryItem pushItem = new GeofenceCategoryItem(CATEGORY)
    {
        @Override
        public void handleTransition(int transition, List<SimpleGeofence> geofences, LocationInfo location)
        {
            if (transition == 1)
            {
                requestAd(geofences, location);
            }
        }
    };

    private NotificationIntentHandler(Context context)
    {
        // The application context outlives any activity, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        // Monitoring is restored when the first handler of a process finds notifications enabled.
        if (isEnabled(this.context))
        {
            GeofenceOperations.addGeofence(this.context, pushItem);
        }
    }

    public static synchronized NotificationIntentHandler getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new NotificationIntentHandler(context);
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("in.ubee.api.notification", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context)
    {
        return prefs(context).getBoolean("enabled", false);
    }

    public static void setEnabled(Activity activity, boolean enabled)
    {
        // Written before getInstance so that a handler created now sees the new value in its
        // constructor.
        prefs(activity).edit().putBoolean("enabled", enabled).commit();
        NotificationIntentHandler handler = getInstance(activity);
        if (enabled)
        {
            // The flag comes from setNotificationAdRequest and is false until that method has been
            // called.
            if (prefs(activity).getBoolean("ask_permission", false))
            {
                LocationController.requestLocationPermission(activity, false);
            }
            GeofenceOperations.addGeofence(activity, handler.pushItem);
        }
        else
        {
            GeofenceOperations.removeGeofence(activity, handler.pushItem);
        }
    }

    public static void setNotificationAdRequest(Context context, NotificationAdRequest request)
    {
        prefs(context).edit().putInt("icon", request.notificationIconResourceId)
                .putBoolean("ask_permission", request.askForPermissionEnabled).apply();
    }

    /**
     * A click on a notification ad.
     */
    public static void handle(Context context, Intent intent)
    {
        String id = intent.getStringExtra(EXTRA_ID);
        // An intent without the id extra is ignored.
        if (id != null)
        {
            getInstance(context).showNotification(id);
        }
    }

    public NotificationAdResponse getNotification(String notificationId)
    {
        String stored = prefs(context).getString("ad_" + notificationId, null);
        try
        {
            return stored == null ? null : new NotificationAdResponse(new JSONObject(stored));
        }
        catch (Exception e)
        {
            // Stored text that is not valid JSON is treated like an unknown id.
            return null;
        }
    }

    /**
     * Opens the ad of the notification and removes the notification.
     */
    public void showNotification(String notificationId)
    {
        NotificationAdResponse response = getNotification(notificationId);
        // With no stored ad, nothing happens and the notification stays.
        if (response != null && response.getAd() != null)
        {
            // Discarding first means a second click on the same notification finds nothing.
            discardNotification(notificationId);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context;
            // the ad goes along as JSON text.
            context.startActivity(new Intent(context, NorneRaActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("Y2Y500DEYHIFAYWWFDWC", MediaType.INTERSTITIAL)
                    .putExtra(MediaType.EXTRA_AD, response.getAd().toJson().toString()));
        }
    }

    public boolean discardNotification(String notificationId)
    {
        // Checked before the removal so the result says whether an ad was stored; the notification
        // is cancelled either way, with the same tag and id that show used.
        boolean known = prefs(context).contains("ad_" + notificationId);
        prefs(context).edit().remove("ad_" + notificationId).apply();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(TAG, notificationId.hashCode());
        return known;
    }

    /**
     * Asks the ad server for a notification ad at the entered geofences and shows the answer.
     */
    void requestAd(List<SimpleGeofence> geofences, LocationInfo location)
    {
        // Any failure, including a network error or a null location, is reported and nothing is
        // shown.
        try
        {
            JSONArray ids = new JSONArray();
            for (SimpleGeofence geofence : geofences)
            {
                ids.put(geofence.requestId);
            }
            // Entered geofences g1 and g2 give
            // {"category":"push_notification","location":{...},"geofences":["g1","g2"]}.
            JSONObject body = new JSONObject().put("category", "push_notification")
                    .put("location", location.parseToJSON()).put("geofences", ids);
            // Waits for the answer, as requestGeofences does with the same executor.
            JSONObject answer = RequestExecutor.execute(AdRequestHelper.operation(context,
                    ServiceRequests.getAdForRequest(), body.toString()));
            // No notification_id means no ad; enabled is checked again because notifications may
            // have been turned off while the request ran.
            if (answer.has("notification_id") && isEnabled(context))
            {
                show(new NotificationAdResponse(answer));
            }
        }
        catch (Throwable t)
        {
            ErrorReporter.reportWithType(TAG, t, FeatureModule.ADS);
        }
    }

    private void show(NotificationAdResponse response)
    {
        String id = response.getId();
        // Saved before posting so that the click can find it; only discardNotification removes it.
        prefs(context).edit().putString("ad_" + id, response.toJson().toString()).apply();
        Intent click = new Intent(context, NorneRaReceiver.class).setAction(ACTION_CLICKED).putExtra(EXTRA_ID, id);
        // The id's hash is the request code, so each notification gets its own pending intent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id.hashCode(), click, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one again with the same values does nothing.
        if (Build.VERSION.SDK_INT >= 26)
        {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.ilm_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Without a saved icon the platform's info icon is used; auto-cancel removes the
        // notification on tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(prefs(context).getInt("icon", android.R.drawable.ic_dialog_info))
                .setContentTitle(response.getTitle())
                .setContentText(response.getMessage())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(TAG, id.hashCode(), builder.build());
    }
}
