/*
 * Turns the device's last known network-provider location into a "countryCode:postalCode" string
 * using the platform Geocoder. It keeps the Context given at construction and does no lookup until
 * getZipcode runs. Each call asks the geocoder afresh and keeps no result.
 */
package com.appnexus.oas.mobilesdk.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class XLocationManager {

    private Context context;

    public XLocationManager(Context context){
        this.context=context;
    }


    /**
     * Returns "countryCode:postalCode" for the last known network location,
     * or an empty string if the geocoder fails.
     */
    public String getZipcode() {
        // Only IOException is caught. A missing location permission escapes as a runtime exception.
        String postalCode = "", countryCode = "";
        try {
            LocationManager locationManager = (LocationManager) this.context
                    .getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // With no cached fix, the geocoder is never called.
            if (location == null) {
                return "";
            }
            Geocoder gcd = new Geocoder(this.context, Locale.getDefault());
            // Up to 20 candidate addresses are requested, but only the first is used.
            List<Address> addresses = gcd.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 20);
            // An empty or null list also yields an empty string rather than an index error.
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            // Either part can be null, and string concatenation then gives text such as "US:null".
            postalCode = addresses.get(0).getPostalCode();
            countryCode = addresses.get(0).getCountryCode();

            return countryCode + ":" + postalCode;
        } catch (IOException e) {

            e.printStackTrace();
        }
        return "";
    }
}
