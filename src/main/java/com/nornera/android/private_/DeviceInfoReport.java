/*
 * Sets up the device-info report definition in its static block. It depends on the
 * application-info, platform and advertising identifier files. Reading their file objects while
 * building the dependency array forces their static initializers to run first. The assigner then
 * stores this file's root, and the first message entry and its 22-name accessor table are cached
 * for later field access.
 */
package com.nornera.android.private_;

public final class DeviceInfoReport {
  static final com.google.a.cd
    descriptor;
  static com.google.a.do_
      internal_static_proto_DeviceInfoReport_fieldAccessorTable;
  static com.google.a.co
      fileDescriptor;
  public static com.google.a.co
      getFileDescriptor() {
    return fileDescriptor;
  }
  static {
    java.lang.String[] descriptorData = {
      "",
      ""
    };
    com.google.a.cp assigner =
      new DeviceInfoReportAssigner();
    com.google.a.co
      .a(descriptorData,
        new com.google.a.co[] {
          com.nornera.android.private_.ApplicationInfo2.getFileDescriptor(),
          com.nornera.android.private_.PlatformProto.getDescriptor(),
          com.nornera.android.private_.AdvertisingIdentifiers.getFileDescriptor(),
        }, assigner);
    // e().get(0) is read only after co.a returns, relying on the assigner having already set
    // fileDescriptor; reading it earlier would dereference null.
    descriptor = (com.google.a.cd) getFileDescriptor().e().get(0);
    internal_static_proto_DeviceInfoReport_fieldAccessorTable =
      new com.google.a.do_(
        descriptor,
        new java.lang.String[] { "AppId", "AdvertisingId", "IdType", "OsType", "OsVersion", "InstalledApps", "SdkVersion", "SdkCode", "Model", "Device", "SimCountryIso", "NetworkCountryIso", "NetworkOperator", "SimOperator", "ConnectionType", "MobileConnectionType", "PackageName", "Manufacturer", "DensityRadio", "Timestamp", "UserMac", "SessionId", });
    // Makes sure the dependencies are initialized.
    com.nornera.android.private_.ApplicationInfo2.getFileDescriptor();
    com.nornera.android.private_.PlatformProto.getDescriptor();
    com.nornera.android.private_.AdvertisingIdentifiers.getFileDescriptor();
  }
}
