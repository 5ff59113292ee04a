package br.com.fenvilix.u;

/**
 * Campos que a biblioteca poe no payload de cada push.
 */
public enum FenvilixHitUtils$Fields {

    PUSH_ID("fenvilix_push_id");

    private final String paramName;

    FenvilixHitUtils$Fields(String paramName) {
        this.paramName = paramName;
    }

    public String getParamName() {
        return paramName;
    }
}
