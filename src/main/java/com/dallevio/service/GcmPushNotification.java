package com.dallevio.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import br.com.fenvilix.Fenvilix;

import com.dallevio.model.PushNotification;
import com.dallevio.model.request.PushNotificationRequest;
import com.dallevio.util.SharedPreferencesUtil;
import com.crashlytics.android.Crashlytics;

import retrofit2.Response;

/**
 * Registro do aparelho para push: pega o token da biblioteca de push e o envia ao servidor com o
 * opt-in atual, quando o token mudou ou o app foi atualizado.
 */
public class GcmPushNotification {

    private static final String TAG = "GcmPushNotification";
    private static final String PROPERTY_REG_ID = "registration_id";

    /**
     * versionCode do app instalado.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static void registerInBackground(Context context) {
        final Context appContext = context.getApplicationContext();
        // Read now, before the caller stores the current version under the same key.
        final boolean appUpdated = SharedPreferencesUtil.getInt(SharedPreferencesUtil.PUSH_UPDATE_VERSION_CODE) != getAppVersion(appContext);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = Fenvilix.register(appContext);
                    if (TextUtils.isEmpty(token)) {
                        Log.i(TAG, "sem token de push");
                        return;
                    }
                    if (!appUpdated && token.equals(SharedPreferencesUtil.getString(PROPERTY_REG_ID))) {
                        return;
                    }
                    PushNotificationRequest request = new PushNotificationRequest(
                            SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.PUSH_NOTIFICATION_OPT_IN) ? "1" : "0");
                    request.setRegistrationId(token);
                    Response<PushNotification> response = Bws.pushNotification(request, appContext).execute();
                    // Kept only once the server has it, so a failure is sent again on the next start.
                    if (response.isSuccessful()) {
                        SharedPreferencesUtil.set(PROPERTY_REG_ID, token);
                    }
                } catch (Exception e) {
                    Crashlytics.getInstance().core.log("Erro ao registrar o push");
                    Crashlytics.getInstance().core.logException(e);
                }
            }
        }).start();
    }
}
