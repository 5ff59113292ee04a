/*
 * Defines the Wi-Fi access point data message in its static block. It depends on WifiNetworkData,
 * whose file object is read in the dependency array so that its initializer runs first. After the
 * assigner stores the root, the first message entry and its two-name accessor table, AccessPoint
 * and Level, are cached.
 */
package com.nornera.android.private_;

public final class WifiAccessPointData {
  static final com.google.a.cd
    descriptor;
  static com.google.a.do_
      internal_static_proto_WifiAccessPointData_fieldAccessorTable;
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
      new WifiAccessPointDataAssigner();
    com.google.a.co
      .a(descriptorData,
        new com.google.a.co[] {
          com.nornera.android.private_.WifiNetworkData.getFileDescriptor(),
        }, assigner);
    descriptor = (com.google.a.cd) getFileDescriptor().e().get(0);
    internal_static_proto_WifiAccessPointData_fieldAccessorTable =
      new com.google.a.do_(
        descriptor,
        new java.lang.String[] { "AccessPoint", "Level", });
    // Makes sure the dependency is initialized.
    com.nornera.android.private_.WifiNetworkData.getFileDescriptor();
  }
}
