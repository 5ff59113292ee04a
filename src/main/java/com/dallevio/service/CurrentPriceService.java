/*
 * Refreshes the stored minimum price of favorite products from the server, at most once per
 * minute. onHandleIntent first checks the last request time in the default shared preferences.
 * When throttled or given no ids, it posts a false PriceRefreshEvent and stops. Otherwise it saves
 * the new time, runs the price request synchronously, writes each returned price into the
 * favorites provider and posts the outcome on the default EventBus.
 */
package com.dallevio.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dallevio.model.ProductPrice;
import com.dallevio.model.request.CurrentPriceRequest;
import com.dallevio.model.response.CurrentPriceResponse;
import com.dallevio.storage.FavoriteContract;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CurrentPriceService extends IntentService {

    /**
     * Intent extra holding the product ids, passed unchanged to CurrentPriceRequest.
     */
    public static final String PRODUCT_IDS = "product_ids";

    public static final String LAST_PRICE_UPDATE = "lastUpdate";
    private static final long REQUEST_INTERVAL_MS = 60000L;

    public CurrentPriceService() {
        super("CurrentPriceService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        long lastUpdateTimeMillis = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong(LAST_PRICE_UPDATE, 0L);

        // A stored 0 means no request has been made yet. Otherwise a request made 30000 ms ago
        // gives 30000 <= 60000 and is skipped, while one made 60001 ms ago proceeds.
        if (lastUpdateTimeMillis > 0 && Calendar.getInstance().getTimeInMillis() - lastUpdateTimeMillis <= REQUEST_INTERVAL_MS) {
            EventBus.getDefault().post(new CurrentPriceService$PriceRefreshEvent(false));
            return;
        }

        String productIds = intent.getStringExtra(PRODUCT_IDS);

        // Missing or empty ids report false here without saving the time.
        if (TextUtils.isEmpty(productIds)) {
            EventBus.getDefault().post(new CurrentPriceService$PriceRefreshEvent(false));
            return;
        }

        // The time is saved before the call, so a failed request also blocks retries for the next
        // minute.
        PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putLong(LAST_PRICE_UPDATE, Calendar.getInstance().getTimeInMillis()).commit();
        CurrentPriceRequest request = new CurrentPriceRequest(productIds);

        Call<CurrentPriceResponse> repo = Bws.currentPrice(getApplicationContext(), request);
        Response<CurrentPriceResponse> response = null;

        try {
            response = repo.execute();
        } catch (IOException e) {
            // On an I/O failure, response stays null, which yields a false event below.
            Crashlytics.getInstance().core.logException(e);
        }

        boolean success = response != null && response.isSuccessful();
        if (success) {

            for (ProductPrice product : response.body().products) {

                if (product != null) {

                    // stores the info of this item
                    ContentValues values = new ContentValues();
                    values.put("price_min", product.priceOf.getValue());

                    // Only price_min changes; a product with no matching product_id row updates
                    // nothing and is not reported.
                    getApplicationContext().getContentResolver().update(
                            FavoriteContract.Favorite.CONTENT_URI,
                            values,
                            "product_id = ?",
                            new String[]{String.valueOf(product.id)});
                }


            }

            // True is posted even when no row was updated.
            EventBus.getDefault().post(new CurrentPriceService$PriceRefreshEvent(true));

        } else {
            EventBus.getDefault().post(new CurrentPriceService$PriceRefreshEvent(false));
        }

    }

}
