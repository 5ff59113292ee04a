/*
 * Turns push payloads into notifications and reports taps on them. handleMessage reads the payload
 * bundle. A silent push only pings the server through keepAlive. Any other push builds an intent
 * for the link or the main screen and copies every payload extra onto it. It then builds either an
 * image notification with share and open actions or a big-text one, and posts it under a fresh ID.
 * trackPushOpened is static and runs later from the opened activity, reporting a click or redirect
 * for the push ID carried in those copied extras.
 */
package com.dallevio.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import br.com.buscape.MainPack.R;
import br.com.fenvilix.Fenvilix;
import br.com.fenvilix.FenvilixListenerService;
import br.com.fenvilix.u.FenvilixHitUtils;
import br.com.fenvilix.u.FenvilixHitUtils$Action;
import br.com.fenvilix.u.FenvilixHitUtils$Fields;

import com.dallevio.search.flow.MainFragmentActivity;
import com.dallevio.util.LocaleUtil;
import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class GcmIntentService extends FenvilixListenerService {

    public static final String TAG = "GcmIntentService";

    @Override
    protected void handleMessage(Bundle args) {
        String message = args.getString("message");
        String url = args.getString("link");
        String imageUrl = args.getString("imageUrl");
        String title = args.getString("title");
        String shareUrl = args.getString("share");
        String bigMessage = args.getString("bigText");
        final String silent = args.getString("silent");

        Intent i;

        // Comparing from the literal keeps a missing silent key on the notification path.
        if ("true".equals(silent)) {
            //Keep the server alive
            keepAlive();

        } else {

            // The "url" key is read only when "link" is absent; an empty "link" stays empty and
            // opens the main screen.
            if (url == null) {
                url = args.getString("url");
            }

            // The main screen opens whenever the link is empty, with or without an image.
            if (TextUtils.isEmpty(url)) {
                //exibe a tela do aplicativo
                i = new Intent(this, MainFragmentActivity.class);
                Log.v(TAG, "Open Main");
            } else {
                //Exibe a página do link
                Uri uri = Uri.parse(url);
                i = new Intent(Intent.ACTION_VIEW, uri);
                Log.v(TAG, "Open link");
            }

            // The full payload travels with the tap, so trackPushOpened can find the push ID.
            i.putExtras(args);
            // Declared outside the try so both catch blocks can log whatever was built before a
            // failure.
            NotificationManager notificationManager = null;
            Notification openAppNotification = null;
            try {

                // The notification ID doubles as request code, so each notification keeps its own
                // pending intent and its tap carries that push's extras.
                int notificationId = GcmIntentService$NotificationID.getID();
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent that has the same
                // request code and an equal intent.
                PendingIntent openAppIntent = PendingIntent.getActivity(getApplicationContext(),
                        notificationId, i, PendingIntent.FLAG_CANCEL_CURRENT);
                NotificationCompat.Builder notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_stat_icon)
                        .setContentTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.app_name): title)
                        .setAutoCancel(true)
                        .setContentText(message);

                if (!TextUtils.isEmpty(imageUrl)){
                    try {
                        // Loads the image synchronously on this worker thread
                        Bitmap result = Picasso.with(this).load(imageUrl).get();

                        NotificationCompat.BigPictureStyle imageStyle = new NotificationCompat.BigPictureStyle();
                        imageStyle.bigPicture(result);
                        // High priority and the summary line apply only when the image loaded.
                        notification.setStyle(imageStyle.setSummaryText(message))
                                .setPriority(NotificationCompat.PRIORITY_HIGH);
                    } catch (IOException e) {
                        // A failed download still posts the notification, without the picture but
                        // with the actions below.
                        Log.d(TAG, e.toString());
                    }
                    if (!TextUtils.isEmpty(shareUrl)) {
                        // This shares its request code with openAppIntent, but the ACTION_SEND
                        // intent differs from the open intent, so the two pending intents stay
                        // separate.
                        PendingIntent pendingShareIntent = PendingIntent.getActivity(getApplicationContext(), notificationId,
                                createShareIntent(title, message, shareUrl), PendingIntent.FLAG_CANCEL_CURRENT);
                        // The null title leaves the share action without a label.
                        notification.addAction(android.R.drawable.ic_menu_share, null, pendingShareIntent);
                    }
                    notification.addAction(
                            R.drawable.ic_stat_icon,
                            getString(R.string.abrir),
                    openAppIntent
                    );
                } else {
                    // Without a bigText key, the expanded view repeats the short message.
                    if (TextUtils.isEmpty(bigMessage)) {
                        bigMessage = message;
                    }
                    notification.setDefaults(Notification.DEFAULT_LIGHTS).setStyle(new NotificationCompat.BigTextStyle().bigText(bigMessage));

                }

                notification.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),R.mipmap.ic_launcher));

                notification.setContentIntent(openAppIntent);

                openAppNotification = notification.build();
                // Set on the built object, so lights, vibration and sound apply to both styles.
                openAppNotification.defaults |= Notification.DEFAULT_LIGHTS;
                openAppNotification.defaults |= Notification.DEFAULT_VIBRATE;
                openAppNotification.defaults |= Notification.DEFAULT_SOUND;
                openAppNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                // Posting failures are caught and logged here; the outer catch covers failures
                // while building.
                try {
                    notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
                    if (notificationManager != null) {
                        notificationManager.notify(notificationId, openAppNotification);
                    }
                }catch (Exception e){
                    Crashlytics.getInstance().core.log("notificationManager " + notificationManager + " notification " + openAppNotification);
                    Crashlytics.getInstance().core.logException(e);
                }
            } catch (Exception e) {
                Crashlytics.getInstance().core.log("notificationManager " + notificationManager + " notification " + openAppNotification);
                Crashlytics.getInstance().core.logException(e);
            }


        }
    }

    private Intent createShareIntent(String title, String message, String url) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is the message, a blank line and then the URL; a null message is written as
        // null.
        share.putExtra(Intent.EXTRA_TEXT, message + " \n\n " +url);
        share.setType("text/plain");
        return share;
    }

    /**
     * Pings the server with error alerts and caching turned off; any exception is logged and
     * swallowed, so a silent push does not fail the service.
     */
    private void keepAlive () {
        try{
            BwsRestClient client = new BwsRestClient(getApplicationContext());
            client.disableShowErrorAlert().avoidCache().buildApiService().alive("shopcompare", "7757793877326f786f39343d", LocaleUtil.COUNTRY);
        }catch (Exception e){
            Crashlytics.getInstance().core.log("Error trying to log alive");
            Crashlytics.getInstance().core.logException(e);
        }
    }

    /**
     * Does nothing unless the intent extras carry a push ID.
     */
    public static void trackPushOpened(Activity activity, Intent intent) {
        try {
            //Report click or redirect
            if (intent.getExtras() != null && intent.getExtras().containsKey(FenvilixHitUtils$Fields.PUSH_ID.getParamName())) {
                // When both adtype and adnetwork are present the open counts as a redirect;
                // otherwise it counts as a click.
                if (intent.getExtras().containsKey("adtype") && intent.getExtras().containsKey("adnetwork")) {
                    Fenvilix.hit(activity, FenvilixHitUtils.getValueFromPayload(FenvilixHitUtils$Fields.PUSH_ID, intent.getExtras()), null, null,FenvilixHitUtils$Action.REDIRECTED, null);
                } else {
                    Fenvilix.hit(activity, FenvilixHitUtils.getValueFromPayload(FenvilixHitUtils$Fields.PUSH_ID, intent.getExtras()), null, null, FenvilixHitUtils$Action.CLICKED,null);
                }
                // Removing the ID means that handling the same intent again reports nothing more.
                intent.removeExtra(FenvilixHitUtils$Fields.PUSH_ID.getParamName());
            }
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
        }
    }

}
