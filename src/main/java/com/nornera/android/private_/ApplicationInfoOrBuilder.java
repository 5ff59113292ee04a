/*
 * Marker interface for the application-info message that adds nothing beyond er.
 */
package com.nornera.android.private_;

public interface ApplicationInfoOrBuilder extends
    com.google.a.er {
}
