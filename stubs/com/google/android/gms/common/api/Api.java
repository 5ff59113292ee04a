// Stand-in for Google Play Services (common): names an API a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api<O> {

    public interface ApiOptions {
        interface NoOptions extends ApiOptions {
        }
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
