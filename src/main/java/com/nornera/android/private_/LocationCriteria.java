package com.nornera.android.private_;

/**
 * What an indoor location request asks for: the floor maps of a retail or the plain position.
 */
public class LocationCriteria
{
    boolean maps;
}
