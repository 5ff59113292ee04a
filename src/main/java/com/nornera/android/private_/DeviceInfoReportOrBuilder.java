/*
 * Marker interface for the device-info report message that adds nothing beyond er.
 */
package com.nornera.android.private_;

public interface DeviceInfoReportOrBuilder extends
    com.google.a.er {
}
