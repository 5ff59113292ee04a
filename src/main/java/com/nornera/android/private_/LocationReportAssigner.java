/*
 * Stores the received root into LocationReport.fileDescriptor, the field's only writer here, and
 * returns null.
 */
package com.nornera.android.private_;

final class LocationReportAssigner implements
      com.google.a.cp {
  @Override
  public final com.google.a.cy assignDescriptors(
      com.google.a.co root) {
    com.nornera.android.private_.LocationReport.fileDescriptor = root;
    return null;
  }
}
