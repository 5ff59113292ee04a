/*
 * Creates and upgrades the local SQLite database, which holds a single nps table with marks, an
 * ask date and an app version per row. On any version change the table is dropped and recreated,
 * so its stored rows are lost.
 */
package com.dallevio.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CompshopData extends SQLiteOpenHelper {

    public static final String DATA_BASE_NAME = "CompshopData";
    public static final int VERSION = 1;

    public CompshopData(Context context) {
        super(context, DATA_BASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE nps(id INTEGER PRIMARY KEY, mark_pu INTEGER, mark_offer INTEGER, " +
                "ask_date DATE, app_version LONG);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS nps");
        onCreate(db);
    }

}
