package com.nornera.android.private_;

public final class StringUtils
{
    /**
     * The values are kept as given: the stream stand-in on this machine takes no credentials.
     */
    public static String decode(String value)
    {
        return value;
    }
}
