/*
 * Stores the received root into LocationFailureReport.fileDescriptor, the field's only writer
 * here, and returns null.
 */
package com.nornera.android.private_;

final class LocationFailureReportAssigner implements
      com.google.a.cp {
  @Override
  public final com.google.a.cy assignDescriptors(
      com.google.a.co root) {
    com.nornera.android.private_.LocationFailureReport.fileDescriptor = root;
    return null;
  }
}
