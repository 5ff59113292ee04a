/*
 * Marker interface for the Wi-Fi network message that adds nothing beyond er.
 */
package com.nornera.android.private_;

public interface WifiNetworkDataOrBuilder extends
    com.google.a.er {
}
