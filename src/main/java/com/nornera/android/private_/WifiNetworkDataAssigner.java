/*
 * Stores the received root into WifiNetworkData.fileDescriptor, the field's only writer here, and
 * returns null.
 */
package com.nornera.android.private_;

final class WifiNetworkDataAssigner implements
      com.google.a.cp {
  @Override
  public final com.google.a.cy assignDescriptors(
      com.google.a.co root) {
    com.nornera.android.private_.WifiNetworkData.fileDescriptor = root;
    return null;
  }
}
