/*
 * Captures and stores diagnostic logs. captureAppLog runs a logcat command and returns its output,
 * and cleanLog clears the log buffer. The file helpers build a path under a "debug/" folder on
 * external or internal storage, then append text to a file there, read it back or delete it.
 * Failures are reported to Crashlytics instead of thrown, so these methods return a value,
 * possibly empty, even when they fail.
 */
package com.dallevio.util;

import android.content.Context;
import android.os.Environment;

import br.com.buscape.MainPack.R;

import com.crashlytics.android.Crashlytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class LogUtil {
    public static void cleanLog() {
        try {
            // "-c" clears the device log buffer, so a later capture holds only newer entries.
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
        }
    }

    /**
     * Try to capture the log from the device, can be captured with a parameter of which
     * type of log you want such as "logcat -d"
     *
     * @return Log values
     */
    public static String captureAppLog(String arg) {
        StringBuilder log = new StringBuilder();
        try {
            String cmd = arg;
            if (arg == null || arg.isEmpty()) {
                // "-d" dumps the buffer and exits, which lets the read loop below end. "*:V"
                // includes every tag at every priority.
                cmd = "logcat -d *:V";
            }

            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            String line;

            try {
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line terminators, so captured lines are joined with no
                    // separator.
                    log.append(line);
                }
            } finally {
                // Runs even if reading fails, so the logcat process is ended and its stream
                // closed.
                process.destroy();
                bufferedReader.close();
            }

        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
        }

        return log.toString();
    }

    public static String logFilePath(String fileName, Context context) {
        String storage = "";
        try {
            // External storage is used only when it is available and writable; otherwise the app's
            // private files directory is used.
            if (StorageUtil.isExternalStorageAvailable() && !StorageUtil.isExternalStorageReadOnly()) {
                storage = Environment.getExternalStorageDirectory().toString() + context.getResources().getString(R.string.cfg_external_storage_directory) + "debug/";
            } else {
                storage = context.getFilesDir().toString() + "/debug/";
            }
            File folder = new File(storage);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // If an exception occurs earlier, the path built so far is returned without the file
            // name.
            storage = storage + fileName;
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
        }
        return storage;
    }

    public static File createAppLogFile(String file, String content) {
        FileWriter fileWriter = null;
        try {
            // Opened in append mode, so repeated calls add to the same file.
            fileWriter = new FileWriter(file, true);
            fileWriter.write(content);
            fileWriter.flush();
        } catch (Exception e) {
            Crashlytics.getInstance().core.logException(e);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                    Crashlytics.getInstance().core.logException(e);
                }
            }
        }
        // Returned whether or not the write succeeded.
        return new File(file);
    }

    public static void removeAppLogFile(String file) {
        File crashReport = new File(file);
        if (crashReport.exists()) {
            crashReport.delete();
        }
    }

    public static File previousAppLog(final String fileName, Context context) {
        // Resolving the path also creates the debug folder if it is missing.
        return new File(logFilePath(fileName, context));
    }

    public static String readPreviousAppLog(final String fileName, Context context) {
        StringBuilder sb = new StringBuilder();

        try {
            File crashReport = previousAppLog(fileName, context);
            if (crashReport.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(crashReport));
                try {
                    String line;
                    while((line = reader.readLine()) != null){
                        // Lines are joined without separators, as in captureAppLog. A missing file
                        // yields an empty string.
                        sb.append(line);
                    }
                } finally {
                    reader.close();
                }
            }
        }catch (Exception e){
            Crashlytics.logException(e);
        }

        return sb.toString();
    }
}
