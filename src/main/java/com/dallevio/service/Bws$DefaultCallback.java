package com.dallevio.service;

import android.content.Context;

import com.dallevio.manager.ProtegeManager;
import com.dallevio.model.BwsDetailedBase;
import com.crashlytics.android.Crashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Default result handling: stamps URL and date on the body, calls complete() before success() or
 * error(), and broadcasts an error when there is no body or no listener (unless the client that
 * made the call disabled its error alert).
 */
class Bws$DefaultCallback<T extends BwsDetailedBase> implements Callback<T> {

    protected BwsListener<T> listener;
    protected Context context;

    Bws$DefaultCallback(BwsListener<T> listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        String url = response.raw().request().url().toString();
        T responseBody = response.body();

        if (listener != null && responseBody != null) {
            responseBody.setUrl(url);
            responseBody.setDate(BwsRestClient.getResponseDate(response.raw()));
            ((BwsListener) listener).complete(context, responseBody);

            if (response.isSuccessful() && responseBody.isSuccess()) {
                ProtegeManager.setProtege(responseBody.getIsProtected());
                ((BwsListener) listener).success(context, responseBody);
            } else {
                ((BwsListener) listener).error(context, responseBody);
            }
        } else {
            Crashlytics.getInstance().core.log("response: url " + url);
            if (BwsRestClient.showErrorAlert(call.request())) {
                Bws.sendLocalBroadCastError(context, new BwsClientNetworkServerException(response.message(), response.code()));
            }
            if (listener != null) {
                listener.complete(context, null);
                listener.error(context, null);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable error) {
        // A cancelled call (or one whose client disabled the alert) raises no broadcast, but the
        // listener still gets complete() and error() with a null body.
        if (!call.isCanceled() && BwsRestClient.showErrorAlert(call.request())) {
            BwsClientNetworkServerException bwsClientNetworkServerException = new BwsClientNetworkServerException(0, error);
            Bws.sendLocalBroadCastError(context, bwsClientNetworkServerException);

        }
        if (listener != null) {
            listener.complete(context, null);
            listener.error(context, null);
        }
    }
}
