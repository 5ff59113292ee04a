/*
 * Holds the shared names for the favorites content provider: its authority, base and table URIs,
 * MIME types, table name and column names. FavoriteDao builds every provider URI and selection
 * from these constants. For single-row calls it appends a row id to CONTENT_URI.
 */
package com.dallevio.storage;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Define a contract for Favorite Data Base
 */
public class FavoriteContract {

    // Authority of the favorites content provider
    public static final String CONTENT_AUTHORITY = "br.com.buscape.MainPack.bpAuthority";
    /**
     * Every favorites URI is built from this base by appending path segments.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    private static final String PATH_FAVORITES = "favorites";

    /**
     * Private because only the constants are meant to be used.
     */
    private FavoriteContract() {

    }

    /**
     * Define Favorite Content Provider's entry
     */
    public static class Favorite implements BaseColumns {

        /**
         * Directory URI for the whole table. A single row is addressed by appending its numeric
         * id, and FavoriteDao appends "order" after the id for moves.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().
                appendPath(PATH_FAVORITES).build();

        /**
         * MIME type for multi-row results: the platform directory base type plus a vendor suffix
         * built from the authority and the path.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd." + CONTENT_AUTHORITY + "." + PATH_FAVORITES;

        /**
         * Single-row MIME type; its suffix ends in "favorite" rather than the plural path name.
         */
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd." + CONTENT_AUTHORITY + ".favorite";

        //Table name
        public static final String TABLE_NAME = "favorite";

        //Columns
        public static final String COLUMN_NAME_PRODUCT_NAME = "product_name";
        public static final String COLUMN_NAME_PRODUCT_URL_IMG = "product_url_img";
        public static final String COLUMN_NAME_PRODUCT_ID = "product_id";
        public static final String COLUMN_NAME_ALERT_STATUS = "alert_status";
        public static final String COLUMN_NAME_PRICE_MIN = "price_min";
        public static final String COLUMN_NAME_PRICE_TARGET = "price_target";
        /**
         * Stores the integer status of a SyncFlag; FavoriteDao compares it against TO_DELETE to
         * hide rows awaiting deletion.
         */
        public static final String COLUMN_NAME_SYNC_FLAG = "is_synchronized";
        public static final String COLUMN_NAME_LIST_ORDER = "list_order";
        /**
         * Lists favorites by their stored list_order, lowest first.
         */
        public static final String DEFAULT_SORT_ORDER = COLUMN_NAME_LIST_ORDER + " ASC";

        public static final String COLUMN_NAME_SYNC_DATE = "sync_date";
        public static final String COLUMN_NAME_COUNTRY = "country";
        public static final String COLUMN_NAME_DATE = "date";
    }
}
