/*
 * Wraps every read and write of favorites through the platform ContentResolver, using the URIs and
 * columns in FavoriteContract and converting between cursor rows and Favorite objects. Each row
 * carries a sync flag. New rows default to TO_SYNC, and rows updated through updateOrInsert become
 * SYNCHRONIZED. markAsDeleted deletes a row outright only when it exists and the given favorite is
 * still TO_SYNC; otherwise it sets TO_DELETE, which findByProductId (unless safeMode) and
 * getAllProductsIdsAndPriceOf then skip. Row ids come back from insert as the last segment of the
 * returned URI and address single rows in delete, update, findById and moveRow.
 */
package com.dallevio.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dallevio.model.Favorite;
import com.dallevio.model.Favorite.AlertStatus;
import com.dallevio.model.Favorite.SyncFlag;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FavoriteDao {

    /**
     * Resolves the product id to its row with no sync-flag filter, so rows already flagged
     * TO_DELETE are found too, then deletes by row id. Returns -1 when no row has that product id,
     * otherwise the resolver's count.
     */
    public int delete(ContentResolver cr, long idProduct) {
        Favorite favorite = findByProductId(cr, idProduct, null);
        return favorite == null ? -1 : delete(cr, favorite.getId());
    }

    /**
     * Deletes one row by appending its id to CONTENT_URI. Only the int parameter type separates
     * this from the product-id overload, so passing a long selects the other method.
     */
    public int delete(ContentResolver cr, int idFavorite) {
        return cr.delete(FavoriteContract.Favorite.CONTENT_URI.buildUpon().
                        appendPath(Integer.toString(idFavorite)).build(),
                null, null);
    }

    /**
     * With safeMode false, rows flagged TO_DELETE are excluded, so a favorite pending deletion
     * reads as absent; with safeMode true every row with that product id is considered.
     */
    public Favorite findByProductId(ContentResolver cr, long idProduct, boolean safeMode) {
        String selection = null;

        //Filter the deleted products
        if (!safeMode) {
            selection = FavoriteContract.Favorite.COLUMN_NAME_SYNC_FLAG + " != " + SyncFlag.TO_DELETE.getStatus();
        }

        return findByProductId(cr, idProduct, selection);
    }

    private Favorite findByProductId(ContentResolver contentResolver, long idProduct, String additionalSelection) {
        Favorite favorite = null;
        String[] projection = new String[]{FavoriteContract.Favorite._ID,
                FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_NAME,
                FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_URL_IMG,
                FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_ID,
                FavoriteContract.Favorite.COLUMN_NAME_ALERT_STATUS,
                FavoriteContract.Favorite.COLUMN_NAME_PRICE_MIN,
                FavoriteContract.Favorite.COLUMN_NAME_PRICE_TARGET,
                FavoriteContract.Favorite.COLUMN_NAME_PRICE_MIN,
                FavoriteContract.Favorite.COLUMN_NAME_SYNC_FLAG,
                FavoriteContract.Favorite.COLUMN_NAME_SYNC_DATE};

        // The trailing space lets the optional filter be appended directly, giving "product_id = ?
        // AND is_synchronized != " followed by TO_DELETE's status.
        String selection = FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_ID + " = ? ";

        //Filter the deleted products
        if (!TextUtils.isEmpty(additionalSelection)) {
            selection += "AND " + additionalSelection;
        }

        Cursor cursor = contentResolver.query(FavoriteContract.Favorite.CONTENT_URI,
                projection, selection, new String[]{String.valueOf(idProduct)}, null);

        if (cursor != null) {
            // Only the first matching row is read and any further rows with the same product id
            // are ignored; the result stays null when nothing matches or the query returns no
            // cursor.
            if (cursor.moveToNext()) {
                favorite = new Favorite().toFavorite(cursor);
            }
            cursor.close();
        }

        return favorite;
    }

    /**
     * Returns the new row id parsed from the last path segment of the URI the provider returns, or
     * -1 when the provider returns null. A URI without a path is parsed as "0".
     */
    public int insert(Context context, Favorite favorite, long syncDate) {
        ContentResolver contentResolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put(FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_ID, favorite.getProdId());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_NAME, favorite.getLabel());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_URL_IMG, favorite.getImgURL());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_PRICE_MIN, favorite.getPriceOf());
        // New favorites always start with an active alert, whatever status the passed Favorite
        // carries.
        values.put(FavoriteContract.Favorite.COLUMN_NAME_ALERT_STATUS, AlertStatus.ACTIVE.getStatus());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_PRICE_TARGET, favorite.getPriceTarget());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_SYNC_DATE, syncDate);
        values.put(FavoriteContract.Favorite.COLUMN_NAME_COUNTRY, LocaleUtil.getCountry());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_DATE, Calendar.getInstance().getTimeInMillis());

        // Defaults to TO_SYNC unless the Favorite already carries a flag, which then overrides it.
        int synchronizedFlag = SyncFlag.TO_SYNC.getStatus();

        if (favorite.getSyncFlag() != null) {
            synchronizedFlag = favorite.getSyncFlag().getStatus();
        }
        values.put(FavoriteContract.Favorite.COLUMN_NAME_SYNC_FLAG, synchronizedFlag);

        Uri uri = contentResolver.insert(FavoriteContract.Favorite.CONTENT_URI, values);

        if (uri != null) {
            String uriLastSegment = uri.getPath() != null ? uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1) : "0";
            return Util.safeParseInt(uriLastSegment);
        }

        return -1;
    }

    public int insert(Context context, Favorite favorite) {
        // Inserts from this overload record a sync date of 0.
        return insert(context, favorite, 0L);
    }

    /**
     * Updates the row addressed by the Favorite's row id and stamps the sync date with the current
     * time. The sync flag and alert status must be non-null, or calling getStatus on them throws
     * NullPointerException. Product id, name and image stay as stored.
     */
    public int update(ContentResolver contentResolver, Favorite favorite) {
        ContentValues values = new ContentValues();
        values.put(FavoriteContract.Favorite.COLUMN_NAME_SYNC_DATE,
                Calendar.getInstance().getTimeInMillis());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_SYNC_FLAG, favorite.getSyncFlag().getStatus());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_ALERT_STATUS, favorite.getStatusAlert().getStatus());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_PRICE_TARGET, favorite.getPriceTarget());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_PRICE_MIN, favorite.getPriceOf());

        return contentResolver.update(FavoriteContract.Favorite.CONTENT_URI.buildUpon().
                        appendPath(Integer.toString(favorite.getId())).build(), values,
                null, null);
    }

    /**
     * Matches by product id rather than row id, marks matching rows SYNCHRONIZED and refreshes the
     * alert, prices and sync date. When no row matches, it inserts instead with the current time
     * as sync date and the Favorite's own flag or TO_SYNC, and returns the new row id. Otherwise
     * it returns the number of updated rows.
     */
    public int updateOrInsert(Context context, Favorite favorite) {
        ContentValues values = new ContentValues();
        values.put(FavoriteContract.Favorite.COLUMN_NAME_SYNC_DATE,
                Calendar.getInstance().getTimeInMillis());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_SYNC_FLAG, SyncFlag.SYNCHRONIZED.getStatus());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_ALERT_STATUS, favorite.getStatusAlert().getStatus());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_PRICE_TARGET, favorite.getPriceTarget());
        values.put(FavoriteContract.Favorite.COLUMN_NAME_PRICE_MIN, favorite.getPriceOf());

        int updated = context.getContentResolver().update(FavoriteContract.Favorite.CONTENT_URI,
                values,
                FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_ID + " = ?",
                new String[]{String.valueOf(favorite.getProdId())});

        return updated == 0 ? insert(context, favorite, Calendar.getInstance().getTimeInMillis()) : updated;
    }

    /**
     * The lookup by row id only checks that the row exists; the TO_SYNC test reads the flag of the
     * passed Favorite. The outright delete goes through the product-id overload, while the flagged
     * path reuses update, which also writes the sync date, alert and prices from the passed
     * object.
     */
    public int markAsDeleted(ContentResolver contentResolver, Favorite favorite) {
        int result;
        Favorite tempFavorite = findById(contentResolver, favorite.getId());
        //If the item exists locally and was never synced, just delete it.
        if (tempFavorite != null &&
                SyncFlag.TO_SYNC.equals(favorite.getSyncFlag())) {
            result = delete(contentResolver, favorite.getProdId().longValue());

        } else {
            //Otherwise mark it to be deleted on the next sync.
            favorite.setSyncFlag(SyncFlag.TO_DELETE);
            // The caller's Favorite has already been switched to TO_DELETE in place before update
            // writes it.
            result = update(contentResolver, favorite);
        }

        return result;
    }

    /**
     * Unlike findByProductId, no sync-flag filter applies here, so a row flagged TO_DELETE is
     * still returned. Returns null when the id has no row or the query returns no cursor. The sync
     * date is not in the projection.
     */
    public Favorite findById(ContentResolver contentResolver, int id) {
        Favorite favorite = null;
        String[] projection = new String[]{FavoriteContract.Favorite._ID,
                FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_NAME,
                FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_URL_IMG,
                FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_ID,
                FavoriteContract.Favorite.COLUMN_NAME_ALERT_STATUS,
                FavoriteContract.Favorite.COLUMN_NAME_PRICE_MIN,
                FavoriteContract.Favorite.COLUMN_NAME_PRICE_TARGET,
                FavoriteContract.Favorite.COLUMN_NAME_PRICE_MIN,
                FavoriteContract.Favorite.COLUMN_NAME_SYNC_FLAG};
        Cursor cursor = contentResolver.query(FavoriteContract.Favorite.CONTENT_URI.buildUpon().appendPath(Integer.toString(id)).build(),
                projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                favorite = new Favorite().toFavorite(cursor);
            }
            cursor.close();
        }
        return favorite;
    }

    /**
     * Fills only the product id and minimum price, and only for rows not flagged TO_DELETE; all
     * other Favorite fields stay unset. The list is empty when nothing matches or the query
     * returns null.
     */
    public List<Favorite> getAllProductsIdsAndPriceOf(Context context) {
        List<Favorite> listFavorite = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = new String[]{FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_ID,
                FavoriteContract.Favorite.COLUMN_NAME_PRICE_MIN};
        String selection = FavoriteContract.Favorite.COLUMN_NAME_SYNC_FLAG + " != " + SyncFlag.TO_DELETE.getStatus();
        Cursor cursor = contentResolver.query(FavoriteContract.Favorite.CONTENT_URI, projection, selection, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                Favorite favorite = new Favorite();
                favorite.setProdId(cursor.getLong(cursor.getColumnIndex(FavoriteContract.Favorite.COLUMN_NAME_PRODUCT_ID)));
                favorite.setPriceOf(cursor.getString(cursor.getColumnIndex(FavoriteContract.Favorite.COLUMN_NAME_PRICE_MIN)));
                listFavorite.add(favorite);
            }
            cursor.close();
        }

        return listFavorite;
    }

    /**
     * Sends both list positions and the moved row's id to the provider through an id/order URI,
     * and the provider does the reordering. The returned value is the resolver's update count.
     */
    public int moveRow(Context context, Favorite indexFavoriteToMove, Favorite indexToBeMovedFavorite) {
        Uri uri = FavoriteContract.Favorite.CONTENT_URI.buildUpon()
                .appendPath(Integer.toString(indexToBeMovedFavorite.getId()))
                .appendPath("order").build();
        ContentValues values = new ContentValues();
        values.put("indexToMove", indexFavoriteToMove.getOrder());
        values.put("indexToBeMoved", indexToBeMovedFavorite.getOrder());
        values.put("idFavoriteToBeMoved", indexToBeMovedFavorite.getId());
        int rowsUpdated = context.getContentResolver().update(uri, values, null, null);
        // The in-memory orders follow the stored move, so the next step moves by the new ones.
        indexFavoriteToMove.setOrder(indexFavoriteToMove.getOrder() + (indexToBeMovedFavorite.getOrder() > indexFavoriteToMove.getOrder() ? 1 : -1));
        // Read back from values because the line above has already changed indexFavoriteToMove's
        // order.
        indexToBeMovedFavorite.setOrder(values.getAsInteger("indexToMove"));
        return rowsUpdated;
    }

}
