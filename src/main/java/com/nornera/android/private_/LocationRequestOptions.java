package com.nornera.android.private_;

/**
 * How old a known device location may be to be used.
 */
public class LocationRequestOptions
{
    long maxAge = 10 * 60 * 1000L;
}
