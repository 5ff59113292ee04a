/*
 * Marker interface for the Wi-Fi access point data message that adds nothing beyond er.
 */
package com.nornera.android.private_;

public interface WifiAccessPointDataOrBuilder extends
    com.google.a.er {
}
