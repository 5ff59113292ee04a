/*
 * Keeps a site_origem value taken from a launch URI in preferences for a limited window and clears
 * it when that window ends. Each call with a non-empty parameter stores the value and its
 * insertion time. It then replaces the single static countdown, so only the latest window's timer
 * clears the keys.
 */
package com.dallevio.util;

import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.dallevio.constant.Const;

import java.util.Calendar;

/**
 * verifica a hora que o siteOrigemIserido
 * e inicia um contador, caso estoure a hora, remove os valores salvos
 */

public class SiteOrigemCountDownTimerUtil {


    private static final String TAG = "SiteOrigemCountDown";

    private static CountDownTimer countDownTimer;

    public static void createCounter(Uri uri) {
        if (uri != null) {
            String siteOrigem = uri.getQueryParameter(Const.QUERY_PARAM_SITE_ORIGEM);
            if (!TextUtils.isEmpty(siteOrigem)) {
                SharedPreferencesUtil.set(SharedPreferencesUtil.SITE_ORIGEM, siteOrigem);
                SharedPreferencesUtil.set(SharedPreferencesUtil.TIME_SITE_ORIGEM_INSERTED, Calendar.getInstance().getTimeInMillis());
                // getInt returns 0 when the key is unset, so the window falls back to 30 minutes;
                // a stored 45 gives 45 minutes.
                int timeout = SharedPreferencesUtil.getInt(SharedPreferencesUtil.DEFAULT_TIMEOUT_SESSION);

                Log.d(TAG, " inserindo site_origem =  " + siteOrigem);

                Calendar calendarTimeOut = Calendar.getInstance();
                calendarTimeOut.add(Calendar.MINUTE, timeout > 0 ? timeout : 30);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    Log.d(TAG, " cancelando contador");
                }
                // The duration is the end time minus now, roughly the timeout in milliseconds (30
                // minutes is about 1,800,000 ms). The once-a-minute ticks do nothing.
                countDownTimer = new CountDownTimer(calendarTimeOut.getTimeInMillis() - Calendar.getInstance().getTimeInMillis(), 60000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        SharedPreferencesUtil.remove(SharedPreferencesUtil.SITE_ORIGEM);
                        SharedPreferencesUtil.remove(SharedPreferencesUtil.TIME_SITE_ORIGEM_INSERTED);
                    }
                }.start();
            }

        }
    }


}
