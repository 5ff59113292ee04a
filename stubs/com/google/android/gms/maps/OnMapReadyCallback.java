// Stand-in for the Google Maps renderer (Play Services maps): called once the map exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
