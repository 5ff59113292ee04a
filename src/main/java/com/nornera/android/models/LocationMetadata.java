package com.nornera.android.models;

/**
 * Where a location answer came from: the tag of the request that asked for it.
 */
public class LocationMetadata
{
    public final String requestTag;

    public LocationMetadata(String requestTag)
    {
        this.requestTag = requestTag;
    }
}
