/*
 * Logs ad errors as rows in an SQLite table reached through DBManager. Each onAdError overload
 * opens a writable database and passes it to addRecord. addRecord stores the message, the current
 * time as text and a code, with 0 when none is given, and then closes that database. getRecords
 * queries the same table's four columns and leaves the returned cursor to the caller.
 */
package com.appnexus.oas.mobilesdk.errorhandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.appnexus.oas.mobilesdk.db.DBManager;

import java.util.Calendar;

public class XErrorHandler implements IAdErrorListener {

	public static final String TABLE_ERROR = "table_error_log";
	public static String COLUMN_ERROR_MESSAGE = "error_message";
	public static final String COLUMN_TIME_STAMP = "time_stamp";
	public static final String COLUMN_ERROR_CODE = "error_code";

	@Override
	public void onAdError(Context context, String message, int code) {
		DBManager manager = new DBManager(context);
		SQLiteDatabase database = manager.getWritableDatabase();
		addRecord(database, message, code);
	}

	@Override
	public void onAdError(Context context, Throwable error) {
		DBManager manager = new DBManager(context);
		SQLiteDatabase database = manager.getWritableDatabase();
		// A Throwable carries no code, so 0 is logged, and its localized message may be null.
		addRecord(database, error.getLocalizedMessage(), 0);
	}

	@Override
	public void onAdError(Context context, String message) {
		DBManager manager = new DBManager(context);
		SQLiteDatabase database = manager.getWritableDatabase();
		addRecord(database, message, 0);
	}

	/**
	 * method to insert error information to DB
	 */
	public long addRecord(SQLiteDatabase database, String message, int code) {
		try {
			ContentValues values = new ContentValues();
			values.put(COLUMN_ERROR_MESSAGE, message);
			values.put(COLUMN_TIME_STAMP, Calendar.getInstance().getTime()
					.toString());
			values.put(COLUMN_ERROR_CODE, code);
			// insert returns the new row id or -1 on failure, and the catch below also maps any
			// exception to -1.
			return database.insert(TABLE_ERROR, null, values);
		} catch (Exception ex) {
			return -1;
		} finally {
			// The database is closed on success and on failure alike, so the handle passed in
			// cannot be used after this call; each onAdError relies on this to release the
			// database it opened.
			if ((database != null) && (database.isOpen()))
				database.close();
		}
	}

	/**
	 * method to get all information from Error table stored in DB
	 */
	public Cursor getRecords(SQLiteDatabase database) {
		Cursor cursor = null;
		try {
			String[] columns = { "_id", COLUMN_ERROR_MESSAGE,
					COLUMN_TIME_STAMP, COLUMN_ERROR_CODE };

			// With no selection, grouping or ordering, every row is returned; if the query throws,
			// null comes back instead of a cursor.
			cursor = database.query(TABLE_ERROR, columns, null, null, null,
					null, null, null);
		} catch (Exception exe) {
			return null;
		}
		return cursor;
	}
}
