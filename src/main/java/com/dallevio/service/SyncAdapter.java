/*
 * Keeps local favorites and the server wish list in step. onPerformSync runs at most once a minute
 * and only when online, and marks the sync as running in shared preferences. It pushes rows
 * flagged TO_SYNC or TO_UPDATE with add or update calls and rewrites each from the server reply as
 * SYNCHRONIZED. It then sends deletes for TO_DELETE rows and drops them locally on success. At
 * most every ten minutes, it pulls the server list and mirrors its first collection through
 * updateFavorite. Failed calls leave a row's flag as it was, so the next sync retries it.
 */
package com.dallevio.service;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.dallevio.model.BwsCollection;
import com.dallevio.model.Favorite;
import com.dallevio.model.Product;
import com.dallevio.model.WishListItem;
import com.dallevio.model.request.WishlistRequest;
import com.dallevio.model.response.WishListItemResponse;
import com.dallevio.model.response.WishListResponse;
import com.dallevio.storage.FavoriteContract;
import com.dallevio.storage.FavoriteDao;
import com.dallevio.util.ConnectivityUtil;
import com.dallevio.util.LocaleUtil;
import com.crashlytics.android.Crashlytics;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Define a sync adapter for the app.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    public static final String TAG = "SyncAdapter";

    private final Context mContext;

    public static final long ONE_MINUTE_IN_MILLIS = 60000;

    /**
     * Preference key for the time of the last full list pull, in ms.
     */
    public static String LAST_FAVORITE_LIST_UPDATE = "lastFavoriteListUpdate";
    /**
     * Preference key for the start time of the last sync that passed the throttle.
     */
    public static String LAST_SYNC = "lastSync";

    /**
     * Preference key set to true while a sync runs and to false when it finishes.
     */
    public static String SYNCHRONIZING = "synchronizing";

    /**
     * Columns that both cursors read from the favorites provider.
     */
    String[] projection = new String[]{
            "_id",
            "product_name",
            "is_synchronized",
            "product_url_img",
            "price_min",
            "product_id",
            "alert_status",
            "price_target"
    };

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContext = context;
    }

    /**
     * Variant that also passes allowParallelSyncs, available from Honeycomb on.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContext = context;


    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        long lastUpdateTimeMillis = PreferenceManager.getDefaultSharedPreferences(mContext).getLong(LAST_SYNC, 0L);

        // && binds tighter than ||, so the sync is skipped when the last one started within a
        // minute or there is no connection. For example, a sync 45000 ms ago gives 45000 <= 60000
        // and returns; a stored 0 means no sync has run yet.
        if (lastUpdateTimeMillis > 0 && Calendar.getInstance().getTimeInMillis() - lastUpdateTimeMillis <= ONE_MINUTE_IN_MILLIS ||
                !ConnectivityUtil.isConnected(mContext)) {
            return;
        }
        // Saved before any network work, so even a sync that fails later blocks another for a
        // minute.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong(LAST_SYNC, Calendar.getInstance().getTimeInMillis()).commit();

        // One client, without error alerts or cache, serves every call in this pass.
        BwsRestClient client = new BwsRestClient(mContext).disableShowErrorAlert().avoidCache();
        Log.i(TAG, "Beginning network synchronization");

        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(SYNCHRONIZING,true).commit();

        FavoriteDao dao = new FavoriteDao();

        //Flush synchronized items
        Cursor flushCursor = mContext.getContentResolver().query(
                FavoriteContract.Favorite.CONTENT_URI,
                projection,
                "is_synchronized" +
                        " = ? OR " +
                        "is_synchronized" +
                        " = ?",
                new String[]{""+ Favorite.SyncFlag.TO_SYNC.getStatus(), ""+
                        Favorite.SyncFlag.TO_UPDATE.getStatus()},
                null);

        WishListItemResponse result;

        // Everything below, including the list pull and clearing SYNCHRONIZING, runs only when the
        // query returned a cursor.
        if (flushCursor != null) {
            while (flushCursor.moveToNext()) {
                Long productId = flushCursor.getLong(flushCursor.getColumnIndex("product_id"));
                // An alert_status of 1 means the alert is on.
                boolean alertActive = flushCursor.getInt(flushCursor.getColumnIndex("alert_status")) == 1?true:false;
                int priceTarget = flushCursor.getInt(flushCursor.getColumnIndex("price_target"));
                int localFavoriteId = flushCursor.getInt(flushCursor.getColumnIndex("_id"));
                Favorite.SyncFlag flag = Favorite.SyncFlag.getFlagByStatus(flushCursor.getInt(flushCursor.getColumnIndex("is_synchronized")));
                // The query returns only TO_SYNC and TO_UPDATE rows, so TO_SYNC adds the item and
                // the other flag updates it.
                if (Favorite.SyncFlag.TO_SYNC.equals(flag)) {
                    try {
                        Call<WishListItemResponse> repo = client.buildApiService().addWishList(
                                new WishlistRequest(productId, alertActive, priceTarget),
                                "shopcompare",
                                "7757793877326f786f39343d",
                                LocaleUtil.COUNTRY);

                        // Runs synchronously on the sync thread; an exception skips the row and
                        // leaves its flag set for the next sync.
                        Response<WishListItemResponse> response = repo.execute();
                        result = response.body();
                    } catch (Exception e) {
                        //silent exception
                        continue;
                    }
                } else {
                    try {
                        Call<WishListItemResponse> repo = client.buildApiService().updateWishList(
                                new WishlistRequest(productId, alertActive, priceTarget),
                                "shopcompare",
                                "7757793877326f786f39343d",
                                LocaleUtil.COUNTRY);
                        Response<WishListItemResponse> response = repo.execute();
                        result = response.body();
                    } catch (Exception e) {
                        //silent exception
                        continue;
                    }

                }
                // A null body, or a reply without an item or product, leaves the row unchanged and
                // still flagged.
                updateFavoriteAfterSyncServer(result, localFavoriteId, dao);

            }
            flushCursor.close();

            // Deletions run after adds and updates, with one request per TO_DELETE row.
            Cursor deleteCursor = mContext.getContentResolver().query(
                    FavoriteContract.Favorite.CONTENT_URI,
                    projection,
                    "is_synchronized" +
                            " = ?",
                    new String[]{""+ Favorite.SyncFlag.TO_DELETE.getStatus()},
                    null);

            if (deleteCursor != null) {

                while (deleteCursor.moveToNext()) {
                    Long productId = deleteCursor.getLong(deleteCursor.getColumnIndex("product_id"));
                    WishListResponse response;

                    try {
                        // A delete needs only the product id, so alert and target are null.
                        Call<WishListResponse> repo = client.buildApiService().deleteWishList(
                                new WishlistRequest(productId, null, null),
                                "shopcompare",
                                "7757793877326f786f39343d",
                                LocaleUtil.COUNTRY);

                        Response<WishListResponse> deleteResult = repo.execute();

                        response = deleteResult.body();
                    } catch (Exception e) {
                        //Silent exception
                        continue;
                    }

                    // The local row is removed only after the server confirms; otherwise it stays
                    // TO_DELETE and is retried.
                    if (response != null && response.isSuccess()) {
                        dao.delete(mContext.getContentResolver(), productId);
                    }
                }

                deleteCursor.close();
            }

            long lastFavoriteListUpdateTimeMillis = PreferenceManager.getDefaultSharedPreferences(mContext).getLong(LAST_FAVORITE_LIST_UPDATE, 0L);
            // ONE_MINUTE_IN_MILLIS*10 is 600000 ms. A pull made 5 minutes ago is skipped, one made
            // 10 or more minutes ago runs, and 0 means no pull yet.
            if (lastFavoriteListUpdateTimeMillis == 0 ||
                Calendar.getInstance().getTimeInMillis() - lastFavoriteListUpdateTimeMillis >= ONE_MINUTE_IN_MILLIS*10) {
                try {

                    // Saved before the request, so a failed pull also waits ten minutes.
                    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong(LAST_FAVORITE_LIST_UPDATE, Calendar.getInstance().getTimeInMillis()).commit();

                    Call<WishListResponse> repoList = client.buildApiService().listWishLists(
                            "shopcompare",
                            "7757793877326f786f39343d",
                            LocaleUtil.COUNTRY);
                    Response<WishListResponse> resultList = repoList.execute();
                    WishListResponse responseList = resultList.body();

                    // Only the first collection is mirrored; a null or empty list passes null and
                    // changes nothing. A null body throws here, and the catch below skips the
                    // mirror.
                    BwsCollection collection = (responseList.getLists() != null && !responseList.getLists().isEmpty()) ? responseList.getLists().get(0) : null;
                    updateFavorite(collection, dao);

                }catch (Exception e){
                    //Avoid synchronization
                }
            }

            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(SYNCHRONIZING,false).commit();

            Log.i(TAG, "Network synchronization complete");
        }

    }

    private void keepAlive (BwsRestClient client) {
        try{
            client.buildApiService().alive("shopcompare", "7757793877326f786f39343d", LocaleUtil.COUNTRY);
        }catch (Exception e){
            Crashlytics.getInstance().core.log("Error trying to log alive");
            Crashlytics.getInstance().core.logException(e);
        }
    }

    /**
     * Builds a SYNCHRONIZED favorite from a server product, stamped with the current time. The
     * alert counts as active only when present and enabled. The price takes priceOf, else priceTo,
     * and is left unset when both are missing. The target is the integer part of the alert target
     * price, or 0.
     */
    private Favorite createSynchronizedFavoriteFromResult(Product result) {

        Favorite favorite = new Favorite();
        favorite.setAlertStatus(result.getAlert() != null && result.getAlert().isEnabled() ? Favorite.AlertStatus.ACTIVE : Favorite.AlertStatus.INACTIVE);
        favorite.setProdId(result.getId());
        favorite.setImgURL(result.getThumbnail());
        favorite.setSyncDate(Calendar.getInstance().getTimeInMillis());
        favorite.setLabel(result.getName());
        if (result.getPriceOf() != null || result.getPriceTo() != null){
            favorite.setPriceOf(result.getPriceOf() != null ? result.getPriceOf().getValue():result.getPriceTo().getValue());
        }
        favorite.setPriceTarget(result.getAlert() != null && result.getAlert().getTargetPrice() != null ? result.getAlert().getTargetPrice().getIntegerPart():0);
        favorite.setSyncFlag(Favorite.SyncFlag.SYNCHRONIZED);

        return favorite;

    }

    /**
     * Setting localId points dao.update at the row that was just sent. Nothing happens when the
     * reply lacks an item or product.
     */
    private void updateFavoriteAfterSyncServer(WishListItemResponse response, int localId, FavoriteDao dao) {
        if (response != null && response.getItem() != null && response.getItem().getProduct() != null) {
            Favorite favorite = createSynchronizedFavoriteFromResult(response.getItem().getProduct());
            favorite.setId(localId);
            dao.update(mContext.getContentResolver(), favorite);
        }
    }

    /**
     * Mirrors the server list: upserts each item not pending local deletion or update, then deletes
     * SYNCHRONIZED rows whose product is absent. Rows still pending sync, update or delete are
     * never deleted here.
     */
    private void updateFavorite(BwsCollection collection, FavoriteDao dao) {

        if (collection != null && collection.getItems() != null && !collection.getItems().isEmpty()) {

            // Comma-separated ids of the items written here, used to find local rows the server no
            // longer has.
            StringBuilder listaIds = new StringBuilder();


            for (WishListItem item : collection.getItems()) {
                Product product = item.getProduct();
                //Verify if current favorite is marked to delete
                Favorite localFavorite = dao.findByProductId(getContext().getContentResolver(), product.getId(), true);

                // A local row marked TO_DELETE or TO_UPDATE is neither overwritten nor kept in the
                // id list; its pending change is still sent later.
                if (localFavorite == null || !(Favorite.SyncFlag.TO_DELETE.equals(localFavorite.getSyncFlag())
                        || Favorite.SyncFlag.TO_UPDATE.equals(localFavorite.getSyncFlag()))) {
                    Favorite fav = createSynchronizedFavoriteFromResult(item.getProduct());
                    // A local row still flagged TO_SYNC also reaches this write.
                    dao.updateOrInsert(getContext(), fav);
                    if (listaIds.length() > 0) {
                        listaIds.append(',');
                    }
                    listaIds.append(product.getId());

                }
            }


            // If every server item was skipped, the list is empty and no local row is deleted. For
            // example, with server ids 5 and 7 written, a SYNCHRONIZED row for 9 is deleted, while
            // a TO_SYNC row for 9 stays.
            if (!TextUtils.isEmpty(listaIds)) {
                final String deleteSelection = "product_id NOT IN ("+listaIds.toString()+")" +
                        " AND is_synchronized = ?";

                mContext.getContentResolver().delete(
                        FavoriteContract.Favorite.CONTENT_URI,
                        deleteSelection,
                        new String[]{String.valueOf(Favorite.SyncFlag.SYNCHRONIZED.getStatus())});

                // Logs the local product count only while a debugger is attached.
                if (Debug.isDebuggerConnected()) {
                    Log.d("list-favorites-debug", String.valueOf(new FavoriteDao().getAllProductsIdsAndPriceOf(getContext()).size()));
                }
            }
        }
    }

}
