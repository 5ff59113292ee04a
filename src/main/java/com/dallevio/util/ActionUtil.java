package com.dallevio.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.dallevio.model.Store;

import java.util.Locale;

/**
 * Hands an action over to another app: dialer, e-mail, map, browser or the app store.
 */
public class ActionUtil {

    public static void makeCall(String phone, Activity activity) {
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void sendEmail(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(activity, Intent.createChooser(intent, to));
    }

    /**
     * Opens the app's page in the store app, or in the browser when there is no store app.
     */
    public static void openAppStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            start(activity, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Shows the store on a map app, pinned at its coordinates with its name.
     */
    public static void openMap(Activity activity, Store store) {
        String position = String.format(Locale.US, "%f,%f", store.getLatitude(), store.getLongitude());
        Uri uri = Uri.parse("geo:" + position + "?q=" + Uri.encode(position + "(" + store.getEstablishmentName() + ")"));
        start(activity, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    /**
     * Body of the e-mails the user sends to support, ending with the app version and the device.
     */
    public static String getDefaultMailBody(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "\n\n\n--\nVersão do app: " + version
                + "\nAndroid: " + Build.VERSION.RELEASE
                + "\nAparelho: " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * With no app to take the intent, nothing happens.
     */
    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
