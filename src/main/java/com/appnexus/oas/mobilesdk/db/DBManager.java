/*
 * Opens the SDK's SQLite file and creates its single error table, with an autoincrement id and
 * message, timestamp and integer code columns named by XErrorHandler.
 */
package com.appnexus.oas.mobilesdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.appnexus.oas.mobilesdk.errorhandler.XErrorHandler;

/**
 * The SDK's database; it holds the error log written by XErrorHandler.
 */
public class DBManager extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "xadsdk.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases.
	 */
	private static final int DATABASE_VERSION = 1;

	public DBManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + XErrorHandler.TABLE_ERROR
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ XErrorHandler.COLUMN_ERROR_MESSAGE + " TEXT, "
				+ XErrorHandler.COLUMN_TIME_STAMP + " TEXT, "
				+ XErrorHandler.COLUMN_ERROR_CODE + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table, losing every stored error row, and recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS " + XErrorHandler.TABLE_ERROR);
		onCreate(db);
	}
}
