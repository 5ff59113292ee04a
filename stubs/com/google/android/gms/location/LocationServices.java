// Stand-in for Google Play Services' LocationServices (geofencing only).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices
{
    public static final Api<Void> API = new Api<Void>("LocationServices.API");

    public static final GeofencingApi GeofencingApi = new GeofencingApi();
}
