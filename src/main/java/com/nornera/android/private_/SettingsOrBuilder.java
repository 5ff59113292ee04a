/*
 * Interface that extends com.google.a.er and declares nothing of its own.
 */
package com.nornera.android.private_;

public interface SettingsOrBuilder extends com.google.a.er {
}
