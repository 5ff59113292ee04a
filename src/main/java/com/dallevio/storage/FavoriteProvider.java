/*
 * Exposes one SQLite table of favorites through content URIs for the whole list, for one row by
 * id, and for a row's position in the list. Queries are always narrowed to the current country
 * from LocaleUtil, but inserts, deletes and updates are not. The list_order column holds each
 * favorite's position. An insert shifts every row and puts the new one at 1, a delete by id closes
 * the gap, and the order URI moves one row and shifts the rows in between; each of these runs in a
 * transaction. After a change, observers of the URI are notified, and query cursors watch the URI
 * they were read from.
 */
package com.dallevio.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import com.dallevio.util.LocaleUtil;

public class FavoriteProvider extends ContentProvider {

    /**
     * Authority under which the three URI patterns below are registered; the MIME types in getType
     * embed the same string.
     */
    private static final String AUTHORITY = "br.com.buscape.MainPack.bpAuthority";

    /**
     * Match codes returned by sUriMatcher: the whole list, one row by numeric id, and the position
     * of one row by id.
     */
    private static final int FAVORITES = 1000;
    private static final int FAVORITES_ID = 1001;
    private static final int FAVORITES_ORDER = 1002;

    /**
     * Maps incoming URIs to the codes above; anything else yields NO_MATCH, which every operation
     * rejects with an exception.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String TAG = "FavoriteProvider";

    /**
     * Created in onCreate. Each data operation takes its database from this helper and returns
     * null or -1 without doing anything when that database is null.
     */
    private FavoriteDatabase favoriteDatabaseHelper;

    /**
     * Keys for the ContentValues of an update on favorites/#/order: the target list_order, the
     * current list_order, and the _id of the favorite being moved. Each value must be an Integer,
     * because update unboxes it with a cast.
     */
    public static final String INDEX_TO_MOVE = "indexToMove";
    public static final String INDEX_TO_BE_MOVED = "indexToBeMoved";
    public static final String ID_FAVORITE_TO_BE_MOVED = "idFavoriteToBeMoved";

    static {
        // '#' matches one numeric segment, so favorites/12 yields FAVORITES_ID and
        // favorites/12/order yields FAVORITES_ORDER.
        sUriMatcher.addURI(AUTHORITY, "favorites", FAVORITES);
        sUriMatcher.addURI(AUTHORITY, "favorites/#", FAVORITES_ID);
        sUriMatcher.addURI(AUTHORITY, "favorites/#/order", FAVORITES_ORDER);
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened on the first getReadableDatabase or
        // getWritableDatabase call.
        favoriteDatabaseHelper = new FavoriteDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor resultCursor = null;

        SQLiteDatabase db = favoriteDatabaseHelper.getReadableDatabase();
        if (db != null) {

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

            String whereClause = null;
            String[] whereArgs = null;

            // The caller's selection is always combined with this country, so rows stored for
            // another country never appear in query results.
            String country = LocaleUtil.getCountry();

            // The country placeholder always comes last, so its argument is appended after the
            // caller's arguments. Example: selection "product_id = ?" with {"42"} becomes
            // "(product_id = ?) AND country = ?" with {"42", country}.
            if(selection == null){
                whereClause = "country = ?";
            } else{
                whereClause = "(" + selection + ") AND country = ?";
            }
            if (selectionArgs == null) {
                whereArgs = new String[]{country} ;
            } else {
                whereArgs = new String[ selectionArgs.length + 1 ];
                System.arraycopy( selectionArgs, 0, whereArgs, 0, selectionArgs.length );
                whereArgs [ selectionArgs.length ] = country;
            }

            switch (sUriMatcher.match(uri)) {

                case FAVORITES:
                    queryBuilder.setTables("favorite");
                    // The whole list defaults to position order, so the favorite at position 1
                    // comes first; a sort order the caller supplies is kept.
                    if (TextUtils.isEmpty(sortOrder)) {
                        sortOrder = "list_order ASC";
                    }
                    break;

                case FAVORITES_ID:
                    queryBuilder.setTables("favorite");
                    // The id from the URI is added as a literal WHERE term, and SQLiteQueryBuilder
                    // ANDs it with the country clause passed to query below.
                    queryBuilder.appendWhere("_id = " + ContentUris.parseId(uri));
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);

            }

            resultCursor = queryBuilder.query(db, projection, whereClause, whereArgs, null,
                    null, sortOrder);

            if(resultCursor != null){
                // Lets the cursor observe this URI, so the notifyChange calls in insert, delete
                // and update can trigger a re-query.
                resultCursor.setNotificationUri(getContext().getContentResolver(), uri);
            }

        }

        return resultCursor;
    }

    @Override
    public String getType(Uri uri) {
        String result;
        // Only the list and single-row URIs have MIME types; the order URI and any unknown URI
        // throw IllegalArgumentException.
        switch (sUriMatcher.match(uri)) {
            case FAVORITES:
                result = "vnd.android.cursor.dir/vnd.br.com.buscape.MainPack.bpAuthority.favorites";
                break;
            case FAVORITES_ID:
                result = "vnd.android.cursor.item/vnd.br.com.buscape.MainPack.bpAuthority.favorite";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues value) {


        Uri newRowUri = null;

        SQLiteDatabase db = favoriteDatabaseHelper.getWritableDatabase();
        if (db != null) {

            switch (sUriMatcher.match(uri)) {

                case FAVORITES:

                    // The shift and the insert share one transaction, so if insertOrThrow fails,
                    // the list_order shift is rolled back and existing positions stay unchanged.
                    db.beginTransaction();
                    try{

                        // New favorites go to the top of the list
                        String updateOrder = "update favorite set list_order = list_order + 1";
                        db.execSQL(updateOrder, new Object[]{});

                        // Overwrites any list_order the caller supplied, in the caller's own
                        // ContentValues object. Example: positions 1,2,3 become 2,3,4, and the new
                        // row takes 1.
                        value.put("list_order", 1);
                        long id = db.insertOrThrow("favorite", null, value);
                        // The returned URI is the contract's content URI plus the new rowid, which
                        // has the FAVORITES_ID form.
                        newRowUri = Uri.parse(FavoriteContract.Favorite.CONTENT_URI+"/"+id);

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    // Observers are notified only after the transaction has ended, so a re-query
                    // sees the committed rows.
                    Context context = getContext();
                    if (context != null) {
                        context.getContentResolver().notifyChange(uri, null, false);
                    }

                    break;

                case FAVORITES_ID:
                    // A row cannot be inserted at a chosen id; inserts must go through the list
                    // URI.
                    throw new UnsupportedOperationException(
                            "Insert not supported on URI: " + uri);

                default:
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
            }

        }
        return newRowUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int rowsDeleted = -1;
        SQLiteDatabase db = favoriteDatabaseHelper.getWritableDatabase();

        if (db != null) {

            switch (sUriMatcher.match(uri)) {

                case FAVORITES:
                    // A bulk delete uses the caller's selection as given. It applies no country
                    // filter and does not renumber list_order, so gaps may remain in positions.
                    rowsDeleted = db.delete("favorite", selection, selectionArgs);
                    break;

                case FAVORITES_ID:
                    String id = uri.getLastPathSegment();
                    db.beginTransaction();

                    try {

                        // Close the gap left in the list order by the removed favorite
                        String sql = "update favorite SET list_order = (list_order - 1)"
                                + " WHERE list_order > (Select list_order FROM favorite WHERE _id = ? )";

                        // The shift has to run before the delete. The subquery reads the removed
                        // row's list_order, and once that row is gone it yields NULL and no row
                        // would shift. Example: deleting position 2 of 1..4 turns 3,4 into 2,3.
                        db.execSQL(sql,new Object[]{id});
                        // If the id does not exist, this returns 0 and the update before it
                        // matched no rows.
                        rowsDeleted = db.delete("favorite", "_id = ?", new String[]{id} );

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    break;

                default:
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
            // Both the list URI and the single-row URI notify here; an unknown URI has already
            // thrown.
            Context context = getContext();
            if (context != null) {
                context.getContentResolver().notifyChange(uri, null, false);
            }
        }

        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int rowsUpdated = -1;
        SQLiteDatabase db = favoriteDatabaseHelper.getWritableDatabase();

        if(db!=null){

            switch (sUriMatcher.match(uri)){

                case FAVORITES:
                    rowsUpdated = db.update("favorite",
                            values,
                            selection,
                            selectionArgs);
                    break;

                case FAVORITES_ID:
                    // The caller's selection and selectionArgs are ignored here; only the id from
                    // the URI picks the row.
                    rowsUpdated = db.update("favorite",
                            values,
                            "_id=?",
                            new String[]{uri.getLastPathSegment()});
                    break;

                case FAVORITES_ORDER:

                    // A missing key fails here: unboxing null throws NullPointerException, and a
                    // value of another type throws ClassCastException.
                    int indexToMove = (Integer) values.get(INDEX_TO_MOVE);
                    int indexToBeMoved = (Integer) values.get(INDEX_TO_BE_MOVED);
                    int idFavorteToBeMoved = (Integer) values.get(ID_FAVORITE_TO_BE_MOVED);

                    // The rows are logged before and after the move only while a debugger is
                    // attached, so normal runs skip these extra queries.
                    if (Debug.isDebuggerConnected()) {

                        Log.d("bd-antes", "indexToMove " + indexToMove + "  idFavorte " + idFavorteToBeMoved);

                        Cursor cursor = db.query("favorite", new String[]{
                                "_id", "product_id",
                                "list_order", "is_synchronized"}, null, null, null, null, " list_order asc");

                        Log.d("bd-antes", "=================================");
                        Log.d("bd-antes", "id" + "  " + "=" + " " + "product" + " " + "=====" + " " + "order" + " " + "==========" + "Sync" + "========");

                        while (cursor.moveToNext()) {
                            Log.d("bd-antes", cursor.getInt(cursor.getColumnIndex("_id")) + " " +
                                    cursor.getInt(cursor.getColumnIndex("product_id")) + " " +
                                    cursor.getInt(cursor.getColumnIndex("list_order")) + " " +
                                    cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                        }

                        cursor.close();

                    }

                    db.beginTransaction();
                    try {

                        // Shift the favorites between the old and the new position by one place
                        StringBuilder query = new StringBuilder();
                        // The direction comes from indexToBeMoved versus indexToMove, and the far
                        // bound is the moved row's stored list_order, read by subquery. Moving 4
                        // to 2 in 1..5: rows >= 2 and < 4 (2,3) become 3,4. Moving 2 to 4: rows <=
                        // 4 and > 2 (3,4) become 2,3. The strict bound leaves the moved row out,
                        // and equal indexes select nothing.
                        query.append("update ")
                                .append("favorite")
                                .append(" SET ")
                                .append("list_order")
                                .append(" = ")
                                .append("(")
                                .append("list_order")
                                .append((indexToBeMoved > indexToMove ? " + 1" : "- 1"))
                                .append(")")
                                .append(" WHERE ")
                                .append("list_order")
                                .append((indexToBeMoved > indexToMove ? " >= " : " <= "))
                                .append(indexToMove)
                                .append(" AND ")
                                .append("list_order")
                                .append((indexToBeMoved > indexToMove ? " < " : " > "))
                                .append("(Select ")
                                .append("list_order")
                                .append(" FROM ")
                                .append("favorite")
                                .append(" WHERE ")
                                .append("_id")
                                .append(" = ? )");

                        db.execSQL(query.toString(), new Object[]{idFavorteToBeMoved});

                        ContentValues newOrder = new ContentValues();
                        newOrder.put("list_order", indexToMove);

                        // Runs after the shift, so the moved row lands in the slot that was freed.
                        // rowsUpdated counts only this row, not the shifted ones.
                        rowsUpdated = db.update("favorite", newOrder, "_id = ?", new String[]{String.valueOf(idFavorteToBeMoved)});

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    if (Debug.isDebuggerConnected()) {

                        Cursor cursor = db.query("favorite", new String[]{
                                "_id", "product_id",
                                "list_order", "is_synchronized"}, null, null, null, null, " list_order asc");

                        Log.d("bd-depois", "=================================");
                        Log.d("bd-depois", "id" + "  " + "=" + " " + "product" + " " + "=====" + " " + "order" + " " + "==========" + "Sync" + "========");

                        while (cursor.moveToNext()) {
                            Log.d("bd-depois", cursor.getInt(cursor.getColumnIndex("_id")) + " " +
                                    cursor.getInt(cursor.getColumnIndex("product_id")) + " " +
                                    cursor.getInt(cursor.getColumnIndex("list_order")) + " " +
                                    cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                        }

                        cursor.close();

                    }

                    break;

                default:
                    throw new UnsupportedOperationException("Unknown uri: " + uri);

            }

            Context context = getContext();
            if (context != null) {
                context.getContentResolver().notifyChange(uri, null, false);
            }
        }
        return rowsUpdated;
    }

    /**
     * Creates the favorite table and an index on list_order, the column that the provider's sorts
     * and range updates filter on.
     */
    static class FavoriteDatabase extends SQLiteOpenHelper {
        // If you change the database schema, you must increment the database version.
        public static final int DATABASE_VERSION = 1;
        public static final String DATABASE_NAME = "favorite.db";

        /**
         * The single table; country is the column every provider query filters on, and list_order
         * holds positions starting at 1.
         */
        private static final String SQL_CREATE_FAVORITES =
                "CREATE TABLE IF NOT EXISTS favorite (_id INTEGER PRIMARY KEY autoincrement,product_id INTEGER,product_name TEXT,product_url_img TEXT,price_min INTEGER,alert_status INTEGER,list_order INTEGER,price_target INTEGER,sync_date INTEGER,date INTEGER,country TEXT,is_synchronized INTEGER)";

        private static final String SQL_DELETE_FAVORITES =
                "DROP TABLE IF EXISTS favorite";

        private static final String TYPE_TEXT = " TEXT";
        private static final String COMMA_SEP = ",";
        private static final String TYPE_INTEGER = " INTEGER";

        public FavoriteDatabase(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_FAVORITES);
            // onCreate runs only when the database file is first created, so this plain CREATE
            // INDEX runs once.
            db.execSQL("CREATE INDEX favorite_order_index ON favorite (list_order);");
        }
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No migrations: the schema has a single version.
        }
    }
}
