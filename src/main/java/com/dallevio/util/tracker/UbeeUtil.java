package com.dallevio.util.tracker;

import android.app.Activity;
import android.content.Context;

import br.com.buscape.MainPack.R;

import com.nornera.android.NorneRa;
import com.nornera.android.NorneRaOptions;
import com.nornera.android.ads.notification.NotificationAdRequest;

/**
 * Util para dar suporte ao In Loco Media,
 * incluindo os anuncios por notificacao.
 */
public class UbeeUtil {

    /**
     * Inicializa o In Loco Media com a chave de anuncios do app.
     */
    public static void setInit(Context context) {
        NorneRaOptions norneRaOptions = NorneRaOptions.getInstance(context);

        // The key is placed in the options before init receives them.
        norneRaOptions.setAdsKey(context.getString(R.string.nornera_app_id));


        NorneRa.init(context, norneRaOptions);
    }

    public static void setNotificationAds(Activity activity, boolean enabled) {

        // The request is configured before enabling, so the icon and the permission prompt are in
        // place. Disabling creates no request.
        if (enabled) {
            createNotificationAdRequest(activity);

        }

        NorneRa.setNotificationAdEnabled(activity, enabled);
    }

    private static void createNotificationAdRequest(Activity activity) {

        NotificationAdRequest notificationAdRequest = new NotificationAdRequest();
        notificationAdRequest.setNotificationIconResourceId(R.drawable.ic_stat_icon);
        notificationAdRequest.setAskForPermissionEnabled(true);
        NorneRa.setNotificationAdRequest(activity, notificationAdRequest);
    }
}
