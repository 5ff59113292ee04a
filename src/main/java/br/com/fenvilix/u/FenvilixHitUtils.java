package br.com.fenvilix.u;

import android.os.Bundle;

/**
 * Leitura dos campos da biblioteca dentro do payload de uma push.
 */
public final class FenvilixHitUtils {

    private FenvilixHitUtils() {
    }

    /**
     * Valor do campo no payload, ou null quando o payload nao o tem.
     */
    public static String getValueFromPayload(FenvilixHitUtils$Fields field, Bundle payload) {
        if (payload == null) {
            return null;
        }
        Object value = payload.get(field.getParamName());
        return value != null ? value.toString() : null;
    }
}
