package com.nornera.android.private_;

/**
 * Parts of the SDK that are switched on by ModuleEnabler. A module that keeps failing stops
 * reporting: after MAX_ERRORS reported errors it is no longer active.
 */
public enum FeatureModule
{
    SDK, ADS, ADS_ANALYTICS, ERROR_UPLOAD, GEOFENCING, LOCATION;

    static final int MAX_ERRORS = 100;

    private volatile boolean enabled;
    private volatile boolean ready;
    private int errors;

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Ready means enabled in this process by ModuleEnabler.
     */
    public boolean isReady()
    {
        return ready && enabled;
    }

    public synchronized boolean isActive()
    {
        return enabled && errors < MAX_ERRORS;
    }

    public synchronized void registerError()
    {
        errors++;
    }

    public void disable()
    {
        enabled = false;
    }

    void enable()
    {
        enabled = true;
        ready = true;
    }
}
