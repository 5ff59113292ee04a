/*
 * Defines the location failure report message once in its static block. It depends only on
 * FloorInfo, whose file object is read in the dependency array so that its initializer runs first.
 * The assigner then stores this file's root. After that, the first message entry is read and an
 * accessor table with its 20 field names is cached.
 */
package com.nornera.android.private_;

public final class LocationFailureReport {
  static final com.google.a.cd
    descriptor;
  static com.google.a.do_
      internal_static_proto_LocationFailureReport_fieldAccessorTable;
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
      new LocationFailureReportAssigner();
    com.google.a.co
      .a(descriptorData,
        new com.google.a.co[] {
          com.nornera.android.private_.FloorInfo.getFileDescriptor(),
        }, assigner);
    descriptor = (com.google.a.cd) getFileDescriptor().e().get(0);
    // Built only after descriptor is set, which in turn needs the root that the assigner stored
    // during co.a.
    internal_static_proto_LocationFailureReport_fieldAccessorTable =
      new com.google.a.do_(
        descriptor,
        new java.lang.String[] { "IndoorTimestamp", "LocationPoint", "RetailId", "OutdoorTimestamp", "Latitude", "Longitude", "IsoCountryAlpha3", "CountryName", "AdminArea", "SubAdminArea", "Locality", "SubLocality", "Thoroughfare", "SubThoroughfare", "PostalCode", "AddressLocale", "ExceptionMessage", "State", "City", "Neighbourhood", });
    // Makes sure the dependency is initialized.
    com.nornera.android.private_.FloorInfo.getFileDescriptor();
  }
}
