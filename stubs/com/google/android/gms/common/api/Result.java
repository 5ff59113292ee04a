// Stand-in for Google Play Services (common): the result of an API call.
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
