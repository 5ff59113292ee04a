package com.nornera.android.private_;

/**
 * How NorneRaService follows the location: continuous updates or scheduled ones.
 */
public enum LocationRegisterType
{
    CONTINUOUS, POWER_SAVING
}
