package com.nornera.android.log;

import android.content.Context;

import com.nornera.android.private_.LoadCallback;
import com.nornera.android.private_.ResultList;
import com.nornera.android.private_.StreamUploader;
import com.nornera.android.private_.StringUtils;
import com.nornera.android.private_.Validator;
import com.nornera.android.resources.exception.ExceptionWrapper;

/**
 * Routines related to reading and uploading logs.
 */
public class LogUploader
{
    private static final String TAG = LogHelper.getTag(LogUploader.class);
    private static LogUploader instance;

    LogUploader()
    {
    }

    /**
     * Uploads the entries of the given store.
     *
     * @param context  Application context.
     * @param database Store that holds the log entries.
     * @param cb       Load callback.
     */
    public static void upload(Context context, LogStore database, LoadCallback<Void> cb)
    {
        if (instance == null)
        {
            // The instance holds no state; it exists only to call uploadEntries.
            instance = new LogUploader();
        }

        instance.uploadEntries(context, database, cb);
    }

    /**
     * Reads up to 500 entries, uploads them and deletes them from the store.
     *
     * @param context  Application context.
     * @param database Store that holds the log entries.
     * @param cb       Load callback.
     */
    void uploadEntries(Context context, LogStore database, LoadCallback<Void> cb)
    {
        if (database != null)
        {
            try
            {
                // At most 500 rows per call; any remaining rows wait for the next upload.
                ResultList<String> results = database.readErrors(context, 500);
                // A null result, from a disabled store or a failed read, becomes an exception and
                // is reported through cb.onError.
                Validator.checkNotNull(results, "Database dump: " + database.getClass().getSimpleName());

                if (results.isEmpty())
                {
                    if (cb != null)
                    {
                        cb.onSuccess(null);
                    }
                }
                else
                {
                    StreamUploader.upload(context, "log-central-main-stream", String.valueOf(System.currentTimeMillis()),
                                          results.getData(),
                                          "us-east-1",
                                          StringUtils.decode("no4Abp7A9/2niNwro/UCM17FuJTcS/Bg9ciDOJkysv0="),
                                          StringUtils.decode("QUipyT/TLo210xTFMvdLapKjMMOVxKPo3xQ3uobeHv3gl+3QvDYXPB5NQ9KbpaXD"));
                    // Rows are deleted only after the upload returns without throwing. If it
                    // throws, they stay stored for a later attempt.
                    database.deleteEntries(results.getIds());
                    // The trim runs after deletion, so the 1000-row cap applies to the rows left
                    // behind.
                    database.trimToLimit();

                    if (cb != null)
                    {
                        cb.onSuccess(null);
                    }
                }
            }
            catch (Throwable e)
            {
                if (cb != null)
                {
                    cb.onError(new ExceptionWrapper(e));
                }
            }
        }
    }
}
