// Stand-in for Google Play Services' Result.
package com.google.android.gms.common.api;

public interface Result
{
    Status getStatus();
}
