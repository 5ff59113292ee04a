/*
 * Marker interface for the location report message that adds nothing beyond er.
 */
package com.nornera.android.private_;

public interface LocationReportOrBuilder extends
    com.google.a.er {
}
