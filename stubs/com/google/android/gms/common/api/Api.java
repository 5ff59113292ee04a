// Stand-in for Google Play Services' Api.
package com.google.android.gms.common.api;

public final class Api<O>
{
    public interface ApiOptions
    {
        interface NoOptions extends ApiOptions
        {
        }
    }

    private final String name;

    public Api(String name)
    {
        this.name = name;
    }
}
