package com.nornera.android.private_;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper whose failures go to the given error handler.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper
{
    private final Thread.UncaughtExceptionHandler errorHandler;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            Thread.UncaughtExceptionHandler errorHandler)
    {
        super(context.getApplicationContext(), name, factory, version);
        this.errorHandler = errorHandler;
    }

    /**
     * Null when the database can't be opened; the failure is logged.
     */
    public synchronized SQLiteDatabase getDatabase()
    {
        try
        {
            return getWritableDatabase();
        }
        catch (Throwable t)
        {
            logError(t);
            return null;
        }
    }

    /**
     * The connection stays open for the next use; SQLiteOpenHelper closes it with the helper.
     */
    public void releaseDatabase()
    {
    }

    public void logError(Throwable t)
    {
        if (errorHandler != null)
        {
            errorHandler.uncaughtException(Thread.currentThread(), t);
        }
    }
}
