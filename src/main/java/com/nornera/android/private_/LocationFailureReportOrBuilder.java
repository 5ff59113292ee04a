/*
 * Marker interface for the location failure report message that adds nothing beyond er.
 */
package com.nornera.android.private_;

public interface LocationFailureReportOrBuilder extends
    com.google.a.er {
}
