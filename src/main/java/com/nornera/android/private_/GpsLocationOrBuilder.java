/*
 * Declares no members of its own and only extends com.google.a.er.
 */
package com.nornera.android.private_;

public interface GpsLocationOrBuilder
    extends com.google.a.er {
}
