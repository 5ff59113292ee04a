/*
 * Builds the floor-info definitions once in its static block, with no dependencies. The assigner
 * stores the root, after which the first message entry and an accessor table built from five
 * names, in the order given, are cached.
 */
package com.nornera.android.private_;

public final class FloorInfo {
  static final com.google.a.cd
    descriptor;
  static com.google.a.do_
      internal_static_proto_FloorInfo_fieldAccessorTable;
  static com.google.a.co
      fileDescriptor;
  public static com.google.a.co
      getFileDescriptor() {
    return fileDescriptor;
  }
  static {
    java.lang.String[] descriptorData = {
      ""
    };
    com.google.a.cp assigner =
      new FloorInfoAssigner();
    com.google.a.co
      .a(descriptorData,
        new com.google.a.co[] {
        }, assigner);
    descriptor = (com.google.a.cd) getFileDescriptor().e().get(0);
    internal_static_proto_FloorInfo_fieldAccessorTable =
      new com.google.a.do_(
        descriptor,
        new java.lang.String[] { "", "", "Floor", "Precision", "FloorPrecision", });
  }
}
