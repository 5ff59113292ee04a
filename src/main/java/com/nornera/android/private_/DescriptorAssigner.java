/*
 * Stores the root object it receives in LocationEventProto.descriptor and returns null.
 */
package com.nornera.android.private_;

final class DescriptorAssigner
        implements com.google.a.cp
{

  @Override
  public final com.google.a.cy assignDescriptors(
      com.google.a.co root) {
    LocationEventProto.descriptor = root;
    return null;
  }
}
