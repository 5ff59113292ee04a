/*
 * Location request options under a separate type, with no settings of their own beyond those it
 * inherits.
 */
package com.nornera.android.private_;

public class LocationRequestConfig extends LocationRequestOptions
{
}
