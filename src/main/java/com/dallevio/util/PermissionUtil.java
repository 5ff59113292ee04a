/*
 * Reports whether the app currently holds a runtime permission by comparing
 * ContextCompat.checkSelfPermission's result to PERMISSION_GRANTED. Any other result, such as
 * denied, gives false.
 */
package com.dallevio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static boolean isPermissionGranted(Context context, String permission) {
        boolean result = false;
        int checkSelfPermissionResult = ContextCompat.checkSelfPermission(context, permission);
        if (PackageManager.PERMISSION_GRANTED == checkSelfPermissionResult) {
            result = true;
        }

        return result;
    }
}
