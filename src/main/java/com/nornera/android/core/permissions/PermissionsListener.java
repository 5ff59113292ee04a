package com.nornera.android.core.permissions;

public interface PermissionsListener
{
    /**
     * Tells whether all the requested permissions are granted when the request is made.
     */
    void onPermissionsResult(boolean granted);
}
