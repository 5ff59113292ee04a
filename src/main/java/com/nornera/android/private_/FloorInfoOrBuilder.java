/*
 * Marker interface for the floor-info message that adds nothing beyond er.
 */
package com.nornera.android.private_;

public interface FloorInfoOrBuilder extends
    com.google.a.er {
}
