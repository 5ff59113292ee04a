/*
 * Names the product-view table and its columns, so ProductViewDbHelper's schema and queries use
 * the same constants.
 */
package com.dallevio.storage;

public final class ProductViewContract {

    public static abstract class ProductViewTable {
        public static final String TABLE_NAME = "PRODUCT_VIEW";
        public static final String COLUMN_NAME_ID = "ID";
        public static final String COLUMN_NAME_PRODUCT_ID = "PRODUCT_ID";
        public static final String COLUMN_NAME_PRICE = "PRICE";
        public static final String COLUMN_NAME_DATE = "DATE";
        public static final String COLUMN_NAME_SYNC_DATE = "SYNC_DATE";

    }

}
