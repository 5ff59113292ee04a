/*
 * Stores product views (date, price, product id, sync date) in one SQLite table and trims it to
 * the five newest by date after each save. Readers select a fixed column list and map each row to
 * a ProductView by position. The save and select methods catch SQLiteException, report it through
 * Crashlytics and carry on, so a failure shows up as an empty list, a null view or a save that did
 * not happen.
 */
package com.dallevio.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallevio.model.ProductView;
import com.dallevio.storage.ProductViewContract.ProductViewTable;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductViewDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "compshop_sugar.db";
    private static final String COMMA_SEP = ",";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String FLOAT_TYPE = " FLOAT";
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS " + ProductViewTable.TABLE_NAME + " ("
           + ProductViewTable.COLUMN_NAME_ID + INTEGER_TYPE + " PRIMARY KEY AUTOINCREMENT" + COMMA_SEP
                   + ProductViewTable.COLUMN_NAME_DATE + INTEGER_TYPE + COMMA_SEP
                   + ProductViewTable.COLUMN_NAME_PRICE + FLOAT_TYPE + COMMA_SEP
                   + ProductViewTable.COLUMN_NAME_PRODUCT_ID + INTEGER_TYPE + COMMA_SEP
                   + ProductViewTable.COLUMN_NAME_SYNC_DATE + INTEGER_TYPE
            + " )";
    /**
     * The order is fixed: readers use indexes 0 to 4 for date, price, product id, sync date and
     * id, so reordering this array changes what each field receives.
     */
    private static final String[] ALL_COLUMNS = { ProductViewTable.COLUMN_NAME_DATE, ProductViewTable.COLUMN_NAME_PRICE,
                    ProductViewTable.COLUMN_NAME_PRODUCT_ID, ProductViewTable.COLUMN_NAME_SYNC_DATE,
                    ProductViewTable.COLUMN_NAME_ID };
    /**
     * Newest first; limitTableRows appends its own limit and offset to this string.
     */
    private static final String DESCENDING_DATE = ProductViewTable.COLUMN_NAME_DATE + " DESC";


    public ProductViewDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public void onCreate(SQLiteDatabase db) { db.execSQL(SQL_CREATE_ENTRIES); }

    /**
     * Upgrading from version 1 to 2 only re-runs CREATE TABLE IF NOT EXISTS, so the table is added
     * when absent and existing rows are kept.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    // Keeps only the five most recent product views
    private void limitTableRows(){
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            // The limit clause is carried in the orderBy string. SQLite reads a limit of -1 as no
            // limit, so with offset 5 the query returns the id of every row after the five newest
            // dates. Example: with 7 rows, the 2 oldest ids come back.
            Cursor oldProducts = database.query(ProductViewTable.TABLE_NAME,
                    new String[]{ProductViewTable.COLUMN_NAME_ID},
                    null, null, null, null, DESCENDING_DATE + " limit - 1 offset 5", null);
            try {
            // Since getCount is above zero, there is at least one id, so the char array below is
            // never given a negative size.
            if (oldProducts.getCount() > 0) {
                List<String> ids = new ArrayList<>();
                while (oldProducts.moveToNext()) {
                    ids.add(String.valueOf(oldProducts.getLong(0)));
                }
                // Builds one placeholder per id: a char array of n-1 NUL characters becomes n-1
                // copies of '?,', and a final '?' follows. Example: 3 ids give 'IN (?,?,?)'.
                database.delete(ProductViewTable.TABLE_NAME,
                        ProductViewTable.COLUMN_NAME_ID + " IN (" +
                                new String(new char[ids.size()-1]).replace("\0", "?,") + "?)",
                        ids.toArray(new String[ids.size()]));
            }
            } finally {
                oldProducts.close();
            }
        } catch (SQLiteException e) {
            Crashlytics.getInstance().core.logException(e);
        }
    }

    public void save(ProductView productView) {
        // getDate must not be null: getTime is called on it, and only SQLiteException is caught.
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(ProductViewTable.COLUMN_NAME_DATE, productView.getDate().getTime());
            values.put(ProductViewTable.COLUMN_NAME_PRICE, productView.getPrice());
            values.put(ProductViewTable.COLUMN_NAME_PRODUCT_ID, productView.getProductId());
            values.put(ProductViewTable.COLUMN_NAME_SYNC_DATE, productView.getSyncDate());
            // A null id means the view was never stored, so a new row is inserted; otherwise the
            // row with that id is overwritten.
            if (productView.getId() == null) {
                database.insert(ProductViewTable.TABLE_NAME, null, values);
            } else {
                database.update(ProductViewTable.TABLE_NAME, values,
                        ProductViewTable.COLUMN_NAME_ID + " = ?",
                        new String [] { String.valueOf(productView.getId()) } );

            }
            // Trimming runs after the write, so the row just saved is kept only if its date is
            // among the five newest.
            limitTableRows();
        }catch (SQLiteException e) {
            Crashlytics.getInstance().core.logException(e);
        }
    }

    public List<ProductView> selectNotSynched() {
        SQLiteDatabase database = this.getReadableDatabase();
        List<ProductView> list = new ArrayList<>();
        try {
            Cursor cursor = database.query(ProductViewTable.TABLE_NAME,
                    ALL_COLUMNS,
                    ProductViewTable.COLUMN_NAME_SYNC_DATE + " = 0", null, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ProductView productView = new ProductView();
                    productView.setDate(new Date(cursor.getLong(0)));
                    productView.setPrice(cursor.getDouble(1));
                    productView.setProductId(cursor.getInt(2));
                    productView.setSyncDate(cursor.getLong(3));
                    productView.setId(cursor.getLong(4));
                    list.add(productView);
                }
            }
            cursor.close();
        }catch (SQLiteException e) {
            Crashlytics.getInstance().core.logException(e);
        }        return list;
    }

    /**
     * Returns up to limit views, newest date first.
     */
    public List<ProductView> selectProductViews(int limit) {
        SQLiteDatabase database = this.getReadableDatabase();
        List<ProductView> list = new ArrayList<>();
        try {
            Cursor cursor = database.query(ProductViewTable.TABLE_NAME, ALL_COLUMNS,
                    null, null, null, null, DESCENDING_DATE, String.valueOf(limit));
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ProductView productView = new ProductView();
                    productView.setDate(new Date(cursor.getLong(0)));
                    productView.setPrice(cursor.getDouble(1));
                    productView.setProductId(cursor.getInt(2));
                    productView.setSyncDate(cursor.getLong(3));
                    productView.setId(cursor.getLong(4));
                    list.add(productView);
                }
            }
            cursor.close();
        }catch (SQLiteException e) {
            Crashlytics.getInstance().core.logException(e);
        }
        return list;
    }

    /**
     * Returns the newest view of the product, or null when there is none or the query fails.
     */
    public ProductView selectSingleProductView(long productId) {
        SQLiteDatabase database = this.getReadableDatabase();
        ProductView productView = null;
        try {
            Cursor cursor = database.query(ProductViewTable.TABLE_NAME, ALL_COLUMNS,
                    ProductViewTable.COLUMN_NAME_PRODUCT_ID + " = ?",
                    new String[]{Long.toString(productId)}, null, null, DESCENDING_DATE, "1");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                productView = new ProductView();
                productView.setDate(new Date(cursor.getLong(0)));
                productView.setPrice(cursor.getDouble(1));
                productView.setProductId(cursor.getInt(2));
                productView.setSyncDate(cursor.getLong(3));
                productView.setId(cursor.getLong(4));
            }
            cursor.close();
        }catch (SQLiteException e) {
            Crashlytics.getInstance().core.logException(e);
        }
        return productView;
    }

}
