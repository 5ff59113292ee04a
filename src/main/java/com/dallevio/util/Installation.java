/*
 * Provides a per-installation identifier kept in a file under the app's files directory. The first
 * call to id writes the Android ID into that file, or a random UUID when none is available. Later
 * calls read the file back and cache the value in a static field. The value therefore stays the
 * same until the file is removed.
 */
package com.dallevio.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Installation {
    private static String sID = null;
    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Synchronized so that concurrent first calls cannot both write the file.
     */
    public synchronized static String id(Context context) {
        // On API level 11 and below nothing is read, and null is returned.
        if (sID == null && Build.VERSION.SDK_INT > 11) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists())
                    writeInstallationFile(installation, context);
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked, so callers get an exception rather than a
                // null id.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file and decodes it with the platform default charset, the same charset
        // used when writing.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation, Context context) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String androidId = getAndroidId(context);
        // An empty Android ID is treated like a missing one.
        if (androidId == null || androidId.equals("")) {
            androidId = UUID.randomUUID().toString();
        }
        out.write(androidId.getBytes());
        out.close();
    }

    public static String getAndroidId(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidID == null) {
            // Falls back to the System setting when the Secure one gives null.
            androidID = Settings.System.getString(context.getContentResolver(),
                    Settings.System.ANDROID_ID);
        }
        return androidID;
    }
}
