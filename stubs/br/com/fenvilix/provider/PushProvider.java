// Stand-in for the push provider's device service (device token, message delivery, hit report); there is no provider here.
package br.com.fenvilix.provider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public final class PushProvider {

    private static final String PREFERENCES = "br.com.fenvilix.provider";

    private PushProvider() {
    }

    /**
     * The device token: made once on this device and kept.
     */
    public static String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }

    /**
     * Hands a message to the app's listener service, as the provider does when a push arrives.
     */
    public static void deliver(Context context, Bundle data) {
        Intent intent = new Intent("br.com.fenvilix.intent.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtras(data);
        context.startService(intent);
    }

    /**
     * The provider would receive the hit; here it is only logged.
     */
    public static void reportHit(Context context, String token, String hit) {
        Log.i("PushProvider", "hit " + hit + " token " + token);
    }
}
