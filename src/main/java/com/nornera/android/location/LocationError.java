package com.nornera.android.location;

/**
 * Why no location could be given.
 */
public enum LocationError
{
    PERMISSION_DENIED, UNAVAILABLE, SERVER_ERROR
}
