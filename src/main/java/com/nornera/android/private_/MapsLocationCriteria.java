/*
 * Location criteria that ask for the floor maps, with the maps flag set to true.
 */
package com.nornera.android.private_;

public class MapsLocationCriteria extends LocationCriteria
{
    public MapsLocationCriteria()
    {
        maps = true;
    }
}
