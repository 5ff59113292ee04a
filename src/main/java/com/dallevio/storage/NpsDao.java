/*
 * Stores inquiry records, each with two integer marks, an ask date and an app version, in the nps
 * table of a writable database that CompshopData opens. getInstance returns a shared instance that
 * lives until closeConnection, which closes the database and clears the instance, so the next
 * getInstance opens a new connection. Reads pass through buildListByCursor, which turns every row
 * into an Inquiry.
 */
package com.dallevio.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallevio.model.Inquiry;

import java.util.ArrayList;
import java.util.List;

public class NpsDao {

    public static final String TABLE_NAME = "nps";

    public static final String COL_ID = "id";
    public static final String COL_MARK_PU = "mark_pu";
    public static final String COL_MARK_OFFER = "mark_offer";
    public static final String COL_ASK_DATE = "ask_date";
    public static final String COL_APP_VERSION = "app_version";

    /**
     * The date is stored as epoch milliseconds and the version as a long, and both are read back
     * with getLong.
     */
    public static final String SCRIPT_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + COL_ID + " INTEGER PRIMARY KEY, "
            + COL_MARK_PU + " INTEGER, "
            + COL_MARK_OFFER + " INTEGER, "
            + COL_ASK_DATE + " DATE, "
            + COL_APP_VERSION + " LONG"
            + ");";
    public static final String SCRIPT_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    private SQLiteDatabase dataBase = null;

    private static NpsDao instance;

    /**
     * Each constructor call opens its own connection; getInstance reuses a single one.
     */
    public NpsDao(Context context) {
        dataBase = new CompshopData(context).getWritableDatabase();
    }

    /**
     * Creates the shared instance with the first context passed; contexts passed later are ignored
     * while it exists.
     */
    public static NpsDao getInstance(Context context) {
        if (instance == null) {
            instance = new NpsDao(context);
        }
        return instance;
    }

    public void insert(Inquiry inquiry) {
        ContentValues contentValues = insertContentValues(inquiry);
        // The id column is never put, so SQLite assigns the INTEGER PRIMARY KEY; the new id is not
        // written back to the Inquiry.
        dataBase.insert(TABLE_NAME, null, contentValues);
    }

    public List<Inquiry> getList() {
        String sql = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = dataBase.rawQuery(sql, null);

        List<Inquiry> inquiries = buildListByCursor(cursor);

        cursor.close();

        return inquiries;
    }

    public void delete(Inquiry inquiry) {
        // Removes at most one row, since id is the primary key.
        String selectionStatement = COL_ID + " = ?";
        String[] whereArgs = new String[] { String.valueOf(inquiry.getId()) };

        dataBase.delete(TABLE_NAME, selectionStatement, whereArgs);
    }

    public void update(Inquiry inquiry) {
        // Rewrites every column except id from the Inquiry, so a null date is stored as 0 here as
        // well.
        ContentValues contentValues = insertContentValues(inquiry);
        String whereClause = COL_ID + "= ?";
        String[] whereArgs = new String[] { String.valueOf(inquiry.getId()) };

        dataBase.update(TABLE_NAME, contentValues, whereClause, whereArgs);
    }
    /**
     * The version is concatenated into the SQL as a number. If several rows share it, the first
     * row returned wins; if none do, null is returned.
     */
    public Inquiry findInquiryByVersion(long version) {
        StringBuilder sql = new StringBuilder("SELECT * ")
            .append("FROM ")
            .append(TABLE_NAME)
            .append(" WHERE ")
            .append(COL_APP_VERSION)
            .append("=")
            .append(version);

        Cursor cursor = dataBase.rawQuery(sql.toString(), null);

        List<Inquiry> inquiries = buildListByCursor(cursor);

        cursor.close();

        if (inquiries != null && !inquiries.isEmpty()) {
            return inquiries.get(0);
        }

        return null;
    }

    /**
     * The shared instance is cleared only when this object is that instance, so closing a
     * separately constructed DAO leaves the shared one open.
     */
    public void closeConnection() {
        if (dataBase != null && dataBase.isOpen()) {
            dataBase.close();
        }
        if (instance == this) {
            instance = null;
        }

    }


    private ContentValues insertContentValues(Inquiry inquiry) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_MARK_PU, inquiry.getGoalPu());
        contentValues.put(COL_MARK_OFFER, inquiry.getGoalOffer());
        // A null date is stored as 0 milliseconds.
        contentValues.put(COL_ASK_DATE, inquiry.getDate() != null ? inquiry.getDate().getTimeInMillis() : 0);
        contentValues.put(COL_APP_VERSION, inquiry.getAppVersion());

        return contentValues;
    }

    private List<Inquiry> buildListByCursor(Cursor cursor) {
        List<Inquiry> list = new ArrayList<>();

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // Column indexes are looked up by name, so the column order of SELECT *
                        // does not matter.
                        int colId = cursor.getColumnIndex(COL_ID);
                        int colGoalPu = cursor.getColumnIndex(COL_MARK_PU);
                        int colGoalOffer = cursor.getColumnIndex(COL_MARK_OFFER);
                        int colDate = cursor.getColumnIndex(COL_ASK_DATE);
                        int colAppVersion = cursor.getColumnIndex(COL_APP_VERSION);

                        int id = cursor.getInt(colId);
                        int goalPu = cursor.getInt(colGoalPu);
                        int goalOffer = cursor.getInt(colGoalOffer);
                        long date = cursor.getLong(colDate);
                        long appVersion = cursor.getLong(colAppVersion);

                        Inquiry inquiry = new Inquiry(id, goalPu, goalOffer, date, appVersion);

                        list.add(inquiry);
                    }
                    while (cursor.moveToNext());
                }
            }
            finally {
                // This method closes the cursor it is given, whether or not reading succeeds.
                cursor.close();
            }
        }

        return list;
    }

}
