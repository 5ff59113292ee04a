/*
 * Defines the location report message once in its static block, on top of four other files: Wi-Fi
 * access point data, floor info, settings and the device-info report. Each dependency's file
 * object is read while building the dependency array. This runs their initializers first, and
 * through DeviceInfoReport its three dependencies too. The assigner then stores this file's root,
 * and the first message entry plus a 29-name accessor table are cached. PrecisionLevel also reads
 * its enum type from this file.
 */
package com.nornera.android.private_;

public final class LocationReport {
  static final com.google.a.cd
    descriptor;
  static com.google.a.do_
      internal_static_proto_LocationReport_fieldAccessorTable;
  static com.google.a.co
      fileDescriptor;
  public static com.google.a.co
      getFileDescriptor() {
    return fileDescriptor;
  }
  static {
    java.lang.String[] descriptorData = {
      "",
      "",
      ""
    };
    com.google.a.cp assigner =
      new LocationReportAssigner();
    com.google.a.co
      .a(descriptorData,
        new com.google.a.co[] {
          com.nornera.android.private_.WifiAccessPointData.getFileDescriptor(),
          com.nornera.android.private_.FloorInfo.getFileDescriptor(),
          com.nornera.android.private_.SettingsProto.getDescriptor(),
          com.nornera.android.private_.DeviceInfoReport.getFileDescriptor(),
        }, assigner);
    // Must follow co.a, since fileDescriptor is only set once the assigner has been handed the
    // root.
    descriptor = (com.google.a.cd) getFileDescriptor().e().get(0);
    internal_static_proto_LocationReport_fieldAccessorTable =
      new com.google.a.do_(
        descriptor,
        new java.lang.String[] { "UserData", "Url", "IndoorTimestamp", "ApMeasure", "Magnetometer", "RetailId", "OutdoorTimestamp", "Longitude", "Latitude", "GpsAccuracy", "IsoCountryAlpha3", "CountryName", "AdminArea", "SubAdminArea", "Locality", "SubLocality", "Thoroughfare", "SubThoroughfare", "PostalCode", "AddressLocale", "LocationPermission", "Timestamp", "LocalUserPosition", "GlobalDeadreckoningPosition", "DeadReckoningSessionToken", "ScanOrientation", "State", "City", "Neighbourhood", });
    // Makes sure the dependencies are initialized.
    com.nornera.android.private_.WifiAccessPointData.getFileDescriptor();
    com.nornera.android.private_.FloorInfo.getFileDescriptor();
    com.nornera.android.private_.SettingsProto.getDescriptor();
    com.nornera.android.private_.DeviceInfoReport.getFileDescriptor();
  }
}
