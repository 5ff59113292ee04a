/*
 * Stores the received root into ApplicationInfo2.fileDescriptor, the field's only writer in this
 * code, and returns null.
 */
package com.nornera.android.private_;

final class ApplicationInfo2Assigner implements
      com.google.a.cp {
  @Override
  public final com.google.a.cy assignDescriptors(
      com.google.a.co root) {
    com.nornera.android.private_.ApplicationInfo2.fileDescriptor = root;
    return null;
  }
}
