/*
 * Builds a share chooser and checks whether an intent can be handled. createShareIntent queries
 * installed handlers for plain-text sends, keeps those whose package is in a fixed list, and wraps
 * them in a system chooser. isAvailable asks the package manager whether any activity can handle a
 * given intent.
 */
package com.dallevio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.dallevio.CompshopApplication;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {

    public static Intent createShareIntent(Context context, String text, String shareTitle) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // Only activities that answer ACTION_SEND with text/plain are considered; the text itself
        // goes into each targeted intent, not into this query.
        List<ResolveInfo> resInfos = context.getPackageManager()
                .queryIntentActivities(sendIntent, 0);

        List<Intent> targetedShareIntents = new ArrayList<>();

        for (ResolveInfo info : resInfos) {

            String packageName = info.activityInfo.packageName;
            // The cases fall through to one shared branch, so every listed package is handled the
            // same way; any other package is left out of the chooser.
            switch (packageName) {
                case "com.google.android.gm":
                case "com.android.email":
                case "com.sec.android.email":

                case "com.facebook.orca":
                case "com.skype.raider":
                case "com.whatsapp":

                case "com.twitter.android":

                case "com.facebook.katana":

                case "com.google.android.talk":
                case "com.google.android.apps.plus":

                    Intent target = new Intent("android.intent.action.SEND");
                    target.setType("text/plain");
                    target.putExtra(Intent.EXTRA_TEXT, text);
                    // Pinning the package makes each intent open only that app.
                    target.setPackage(packageName);

                    targetedShareIntents.add(target);
                    break;
                default:
                    break;
            }
        }

        // The first match becomes the chooser's base intent and the rest become initial intents.
        // If no listed app is installed, the generic send intent carrying the text is used instead.
        if (targetedShareIntents.isEmpty()) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            targetedShareIntents.add(sendIntent);
        }
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareTitle);
        // For example, with three matches the first becomes the base intent and two remain as
        // initial intents; with one match, or with the fallback, the array is empty.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

        return chooserIntent;
    }

    public static boolean isAvailable(Intent intent) {
        PackageManager mgr = CompshopApplication.instance.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that declare the default category, which are
        // the ones an implicit startActivity can launch.
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity matches.
        return list.size() > 0;
    }

}
