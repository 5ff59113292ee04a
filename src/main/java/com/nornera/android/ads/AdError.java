package com.nornera.android.ads;

/**
 * Why an ad could not be shown.
 */
public enum AdError
{
    NO_FILL, NETWORK_ERROR, LOAD_FAILED, INTERNAL_ERROR
}
