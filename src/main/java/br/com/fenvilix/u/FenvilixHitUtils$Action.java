package br.com.fenvilix.u;

/**
 * Acao informada no hit de uma push aberta.
 */
public enum FenvilixHitUtils$Action {

    CLICKED("clicked"),
    REDIRECTED("redirected");

    private final String paramName;

    FenvilixHitUtils$Action(String paramName) {
        this.paramName = paramName;
    }

    public String getParamName() {
        return paramName;
    }
}
