/*
 * Stores ads analytics events in one SQLite table and serves them as log lines through LogStore.
 * insertWithType folds the event's values into one JSON text column, next to the entry id, event
 * type and insert time. readErrors rebuilds one JSON line per row, oldest first, keyed by row id
 * so that deleteEntries can remove exactly those rows. trimToLimit caps the table at 1000 rows.
 * Work is synchronized on this object and skipped when getDatabase yields null.
 */
package com.nornera.android.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nornera.android.private_.DatabaseHelper;
import com.nornera.android.private_.ResultList;

import java.util.List;

import org.json.JSONObject;

/**
 * Ads analytics events: one row per logged event of an analytics entry, its values kept as JSON.
 */
class AnalyticsDatabase extends DatabaseHelper implements LogStore
{
    private static final String TABLE = "analytics";

    AnalyticsDatabase(Context context, Thread.UncaughtExceptionHandler errorHandler)
    {
        super(context, "nornera_analytics", null, 1, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, entry_id INTEGER, "
                + "event_type TEXT, data TEXT, date INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Upgrading discards every stored event rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    synchronized long countEntries(Context context)
    {
        SQLiteDatabase db = getDatabase();
        // -1 stands for no database, distinct from an empty table's 0.
        return db == null ? -1 : DatabaseUtils.queryNumEntries(db, TABLE);
    }

    void insert(Context context, long id, ContentValues values)
    {
        insertWithType(context, id, null, values);
    }

    synchronized void insertWithType(Context context, long id, String eventType, ContentValues values)
    {
        try
        {
            JSONObject data = new JSONObject();
            for (String key : values.keySet())
            {
                // Each value is put as its boxed object, so numbers stay numbers in the JSON.
                data.put(key, values.get(key));
            }
            ContentValues row = new ContentValues();
            row.put("entry_id", id);
            row.put("event_type", eventType);
            row.put("data", data.toString());
            row.put("date", System.currentTimeMillis());
            SQLiteDatabase db = getDatabase();
            if (db != null)
            {
                db.insert(TABLE, null, row);
            }
        }
        catch (Throwable t)
        {
            // Failures are passed to logError and the event is dropped; callers never see an
            // exception.
            logError(t);
        }
    }

    @Override
    public synchronized ResultList<String> readErrors(Context context, int limit)
    {
        SQLiteDatabase db = getDatabase();
        if (db == null)
        {
            return null;
        }
        ResultList<String> lines = new ResultList<String>();
        // Ordered by _id, which is insertion order; a limit of 0 or less reads every row.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "_id", limit > 0 ? String.valueOf(limit) : null);
        try
        {
            while (cursor.moveToNext())
            {
                JSONObject line = new JSONObject(cursor.getString(cursor.getColumnIndex("data")));
                line.put("type", "ads_analytics");
                // Row fields are put after the stored data, so they overwrite any event value
                // stored under the keys type, entry_id, event_type or date.
                line.put("entry_id", cursor.getLong(cursor.getColumnIndex("entry_id")));
                line.put("event_type", cursor.getString(cursor.getColumnIndex("event_type")));
                line.put("date", cursor.getLong(cursor.getColumnIndex("date")));
                lines.add(cursor.getLong(cursor.getColumnIndex("_id")), line.toString());
            }
        }
        catch (Exception e)
        {
            logError(e);
            // One unreadable row discards the whole batch, which is returned as null just like a
            // missing database.
            return null;
        }
        finally
        {
            cursor.close();
        }
        return lines;
    }

    @Override
    public synchronized void deleteEntries(List<Long> ids)
    {
        SQLiteDatabase db = getDatabase();
        // An empty list is skipped because IN () would be invalid SQL.
        if (db != null && !ids.isEmpty())
        {
            db.execSQL("DELETE FROM " + TABLE + " WHERE _id IN (" + TextUtils.join(", ", ids) + ");");
        }
    }

    @Override
    public synchronized void trimToLimit()
    {
        SQLiteDatabase db = getDatabase();
        if (db != null)
        {
            long extra = DatabaseUtils.queryNumEntries(db, TABLE) - 1000;
            if (extra > 0)
            {
                // Deletes the oldest rows beyond 1000: with 1250 rows, extra is 250, and the 250
                // lowest _id values are removed.
                db.execSQL("DELETE FROM " + TABLE + " WHERE _id IN (SELECT _id FROM " + TABLE + " ORDER BY _id ASC LIMIT ?);",
                        new Object[]{extra});
            }
        }
    }
}
