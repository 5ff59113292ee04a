/*
 * Picks a base directory once, on external storage when it is mounted writable and in the app
 * cache directory otherwise, and derives the history and favorite paths from it.
 */
package com.dallevio.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import br.com.buscape.MainPack.R;

public class StorageUtil {

    private static String appDir;

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static boolean isExternalStorageReadOnly() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static void defineAppDir(Context context) {
        // Later calls keep the first result.
        if (TextUtils.isEmpty(appDir)) {

            if (StorageUtil.isExternalStorageAvailable() && !StorageUtil.isExternalStorageReadOnly()) {

                appDir = Environment.getExternalStorageDirectory().toString();

            } else {

                appDir = context.getCacheDir().toString();

            }

            // The configured suffix is appended as-is. The derived paths append "history" or
            // "favorite" with no separator, so defineAppDir must run first.
            appDir += context.getResources().getString(R.string.cfg_external_storage_directory);

        }
    }

    public static String AppHistoryDir() {
        return appDir + "history";
    }

    public static String AppFavoriteDir() {
        return appDir + "favorite";
    }
}
