package com.nornera.android.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nornera.android.NorneRaOptions;
import com.nornera.android.private_.ClientTokenHandler;
import com.nornera.android.private_.DatabaseHelper;
import com.nornera.android.private_.FeatureModule;
import com.nornera.android.private_.ResultList;
import com.nornera.android.private_.Validator;
import com.nornera.android.profile.ProfileInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates and updates an SQLiteDatabase which stores the SDK error logs. The content is later read,
 * serialized to JSON and uploaded.
 */
final class ErrorLogDatabase extends DatabaseHelper implements LogStore
{
    /**
     * Database name.
     */
    private final static String DBNAME = "nornera_othudatoneuhdantehu";

    /**
     * Database version.
     */
    private final static int DBVERSION = 7;

    /**
     * Table name.
     */
    private final static String TABLE_ERROR = "error";

    /**
     * The pattern ends in a literal 'Z', so the formatter must run in UTC (set below). Otherwise
     * the suffix would mislabel local times.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static
    {
        dateFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
    }

    // when false, all database operations are skipped
    private boolean enabled = true;

    protected ErrorLogDatabase(Context context, Thread.UncaughtExceptionHandler errorHandler)
    {
        // The error handler is passed to DatabaseHelper, which receives database failures.
        super(context, DBNAME, null, DBVERSION, errorHandler);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        if (!enabled)
        {
            return;
        }

        try
        {
            // AUTOINCREMENT keeps ids growing, so trimToLimit can treat the lowest _id values as
            // the oldest rows. The dev column stays NULL unless insertError sets it.
            db.execSQL("CREATE TABLE " + TABLE_ERROR + "(" +
                       "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                       "date INTEGER, " +
                       "tag TEXT, " +
                       "module TEXT, " +
                       "error TEXT, " +
                       "stacktrace TEXT, " +
                       "dev INTEGER" +
                       ");");
        }
        catch (Throwable t)
        {
            // A failure is only logged; the table may then be missing, and later reads and inserts
            // fail into their own catch blocks.
            logError(t);
        }
    }


    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (!enabled)
        {
            return;
        }

        try
        {
            // drop table and recreate
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ERROR);
            // Any version change discards all stored errors instead of migrating them.
            onCreate(db);
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (!enabled)
        {
            return;
        }

        try
        {
            // drop table and recreate
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ERROR);
            // Same as onUpgrade: a downgrade also drops every stored error.
            onCreate(db);
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    /**
     * Inserts a SDK error.
     *
     * @param context Application context.
     * @param tag   Tag from the current class.
     * @param featureModule Feature module the error belongs to.
     * @param errorMessage Error message.
     * @param stacktrace Stacktrace of the error.
     * @return The row ID of the inserted error, or -1 if an error occurred.
     */
    final synchronized long insertError(Context context, String tag, FeatureModule featureModule,
                                        String errorMessage, String stacktrace)
    {
        if (!enabled)
        {
            return -1;
        }
        long returnValue = -1;
        try
        {
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", System.currentTimeMillis());
            contentValues.put("tag", tag);
            contentValues.put("module", String.valueOf(featureModule));
            contentValues.put("error", errorMessage);
            contentValues.put("stacktrace", stacktrace);

            // Outside development the dev column stays NULL, and composeLogLine then omits the
            // "dev" key.
            if (NorneRaOptions.getInstance(context).isDevelopmentEnvironment())
            {
                contentValues.put("dev", 1);
            }

            SQLiteDatabase db = getDatabase();
            // With no database, -1 is returned, which persistError treats as a failed insert.
            if (db != null)
            {
                returnValue = db.insert(TABLE_ERROR, null, contentValues);
                releaseDatabase();
            }
        }
        catch (Throwable t)
        {
            logError(t);
        }

        return returnValue;
    }

    @Override
    public final synchronized ResultList<String> readErrors(Context context, int limit)
    {
        if (!enabled)
        {
            // Returns null rather than an empty list; LogUploader turns null into an error through
            // checkNotNull.
            return null;
        }

        ResultList<String> errors = null;

        try
        {
            // A limit of zero or less reads every row. With no ORDER BY, the order of the rows is
            // not fixed.
            SQLiteDatabase db = getDatabase();
            Validator.checkNotNull(db, "Analytics Database");

            // get all errors
            Cursor cursor = db.query(TABLE_ERROR, //table
                                     null, // columns
                                     null, // selection
                                     null, // selection args
                                     null, // group by
                                     null, // having
                                     null,  // order by
                                     limit > 0 ? String.valueOf(limit) : null); // limit

            errors = new ResultList<String>();

            try
            {
                // getting the column indexes does not need to be inside the cycle
                int idIndex = cursor.getColumnIndex("_id");

                while (cursor.moveToNext())
                {
                    // gets id (used to delete the entry later)
                    long id = cursor.getLong(idIndex);

                    // adds the generated string to the result list
                    errors.add(id, composeLogLine(context, cursor));
                }
            }
            finally
            {
                cursor.close();
                releaseDatabase();
            }
        }
        catch (Throwable t)
        {
            // Any failure, including composeLogLine failing on a single row, discards the whole
            // batch.
            errors = null;
            logError(t);
        }

        // return entries list
        return errors;
    }

    protected final String composeLogLine(Context context, Cursor cursor)
    {
        try
        {
            JSONObject object = new JSONObject();

            object.put("type", "sdk_error_log");
            object.put("sdk_version_code", 20104);
            object.put("sdk_code_version", 20104);
            object.put("sender_name", "Android-API");
            object.put("os", "android");
            object.put("os_version", ProfileInfo.OS_VERSION);
            object.put("device_model", ProfileInfo.DEVICE_MODEL);
            object.put("device_manufacturer", ProfileInfo.DEVICE_MANUFACTURER);
            object.put("@version", 7);

            String appId = ClientTokenHandler.getAppId(context);
            object.put("app_id", appId);

            object.put("mad_id", ProfileInfo.getMadId(context));
            object.put("app_package_name", context.getPackageName());

            object.put("module", cursor.getString(cursor.getColumnIndex("module")));

            long dateMillis = cursor.getLong(cursor.getColumnIndex("date"));

            // the date is sent as an UTC formatted string
            object.put("sdt", dateFormat.format(dateMillis));

            int isDev = cursor.getColumnIndex("dev");
            // A NULL dev column omits the key entirely; only the stored value 1 maps to true.
            if (!cursor.isNull(isDev))
            {
                int devValue = cursor.getInt(isDev);
                object.put("dev", devValue == 1);
            }

            object.put("tag", sanitizeTag(cursor.getString(cursor.getColumnIndex("tag"))));
            object.put("error_msg", cursor.getString(cursor.getColumnIndex("error")));
            object.put("stacktrace", cursor.getString(cursor.getColumnIndex("stacktrace")));

            return object.toString();
        }
        catch (JSONException e)
        {
            // Rethrown as unchecked so that the catch in readErrors handles it.
            throw new RuntimeException("LogCentralLogLineComposer failed: ", e);
        }
    }

    /**
     * Deletes entries if their IDs are present in the ids list.
     *
     * @param ids IDs to delete from the database.
     */
    @Override
    public final synchronized void deleteEntries(List<Long> ids)
    {
        if (!enabled)
        {
            return;
        }

        try
        {
            SQLiteDatabase db = getDatabase();
            if (db != null)
            {
                // execute SQL
                String sql = "DELETE FROM %s WHERE %s IN (%s);";
                // For ids [3, 7, 9] this runs "DELETE FROM error WHERE _id IN (3, 7, 9);".
                db.execSQL(String.format(sql, TABLE_ERROR, "_id", TextUtils.join(", ", ids)));
                releaseDatabase();
            }
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    /**
     * Deletes the oldest entries so that the table keeps at most 1000 rows.
     */
    @Override
    public final synchronized void trimToLimit()
    {
        if (!enabled)
        {
            return;
        }

        try
        {
            SQLiteDatabase db = getDatabase();
            if (db != null)
            {
                // With 1250 rows, count - maxEntries = 250, so the 250 smallest ids are deleted
                // and 1000 remain.
                int maxEntries = 1000;

                // counts all rows in the database
                long count = DatabaseUtils.queryNumEntries(db, TABLE_ERROR);

                // if there are more rows than allowed
                if (count > maxEntries)
                {
                    // builds the delete statement
                    String sql = "DELETE FROM %s WHERE %s IN (%s);";
                    String idSql = "SELECT _id FROM " + TABLE_ERROR + " ORDER BY _id ASC LIMIT " + (count - maxEntries);
                    sql = String.format(sql, TABLE_ERROR, "_id", idSql);

                    // executes the delete statement
                    db.execSQL(sql);
                }

                // Released whether or not anything was deleted.
                releaseDatabase();
            }
        }
        catch (Throwable t)
        {
            logError(t);
        }
    }

    protected static String sanitizeTag(String tag)
    {
        // For example, "My Tag\tX" becomes "My_Tag_X". A null tag throws here, which makes
        // readErrors return null for the whole batch.
        return tag.replace(' ', '_').replace('\t', '_');
    }
}
