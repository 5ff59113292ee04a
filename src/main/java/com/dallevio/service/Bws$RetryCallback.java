/*
 * Flags each response body from a re-sent request as a retry, then hands it to the default
 * handling. On failure, after the default handling, it shows a long toast with the cached date for
 * the original URL, if one is stored.
 */
package com.dallevio.service;

import android.content.Context;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.manager.CacheManager;
import com.dallevio.model.BwsDetailedBase;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

final class Bws$RetryCallback<T extends BwsDetailedBase> extends Bws$DefaultCallback<T> {

    private String url;

    Bws$RetryCallback(BwsListener<T> listener, Context context, String url) {
        super(listener, context);
        this.url = url;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        T refreshResponse = response.body();
        // A null body gets no flag; the default handling then reports the error.
        if (refreshResponse != null) {
            refreshResponse.setRetry(true);
        }
        super.onResponse(call, response);
    }

    @Override
    public final void onFailure(Call<T> call, Throwable error) {
        // Super runs first, so the listener gets complete() and error() before any toast appears.
        super.onFailure(call, error);

        if (url != null) {
            CacheManager cacheManager = CacheManager.getInstance();
            Date date = cacheManager.getCacheDateForUrl(context, url);
            // Without a cached date for this URL, no toast is shown.
            if (date != null) {
                String dateFormat = "dd/MM/yyyy HH:mm";
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                String message = context.getResources().getString(R.string.msg_dados_atualizados_em, sdf.format(date));
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
