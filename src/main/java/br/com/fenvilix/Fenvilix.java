package br.com.fenvilix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.fenvilix.provider.PushProvider;
import br.com.fenvilix.u.FenvilixHitUtils$Action;

/**
 * Entrada estatica da biblioteca de push: registro do aparelho (token), bloqueio das mensagens
 * recebidas e o hit de clique/redirecionamento de uma push.
 */
public final class Fenvilix {

    private static final String TAG = "Fenvilix";
    private static final String PREFERENCES = "br.com.fenvilix";
    private static final String KEY_BLOCKED = "blocked";
    private static final String KEY_TOKEN = "token";

    private Fenvilix() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Registra o aparelho no provedor de push e guarda o token. Roda fora da thread principal.
     *
     * @return o token, ou null se o provedor nao o deu
     */
    public static String register(Context context) {
        String token = PushProvider.getToken(context.getApplicationContext());
        if (token != null) {
            preferences(context).edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /**
     * Token do ultimo registro, ou null antes dele.
     */
    public static String getToken(Context context) {
        return preferences(context).getString(KEY_TOKEN, null);
    }

    /**
     * Com block true as mensagens que chegam sao descartadas antes do handleMessage.
     */
    public static void blockPush(Context context, boolean block) {
        preferences(context).edit().putBoolean(KEY_BLOCKED, block).apply();
    }

    public static boolean isPushBlocked(Context context) {
        return preferences(context).getBoolean(KEY_BLOCKED, false);
    }

    /**
     * Informa ao provedor que a push pushId foi aberta (CLICKED) ou levou a um anuncio
     * (REDIRECTED). campaignId, link e extra vao junto quando nao nulos.
     */
    public static void hit(Context context, String pushId, String campaignId, String link,
                           FenvilixHitUtils$Action action, String extra) {
        if (pushId == null || action == null) {
            Log.w(TAG, "hit sem pushId ou acao");
            return;
        }
        StringBuilder hit = new StringBuilder();
        hit.append(action.getParamName()).append(':').append(pushId);
        if (campaignId != null) hit.append(";campaign=").append(campaignId);
        if (link != null) hit.append(";link=").append(link);
        if (extra != null) hit.append(";extra=").append(extra);
        PushProvider.reportHit(context.getApplicationContext(), getToken(context), hit.toString());
    }
}
