/*
 * Builds, in its static initializer, a shared root object and one entry/accessor pair per message
 * type. It passes descriptorData, LocationFailureReport's file object and a DescriptorAssigner to
 * com.google.a.co.a, then takes entries from getDescriptor().e() by position. The enums read
 * getDescriptor().f() by position: CarryPosition uses 0, TransitionType 1 and ObserverType 2.
 */
package com.nornera.android.private_;

public final class LocationEventProto
{
    /**
     * This field is non-final and package-visible because DescriptorAssigner writes it, and it
     * stays null until that write.
     */
    static com.google.a.co descriptor;
    private static final com.google.a.cd eventsDescriptor;
    private static com.google.a.do_ eventsAccessor;
    static final com.google.a.cd wifiScanDescriptor;
    static com.google.a.do_ wifiScanAccessor;
    static final com.google.a.cd gpsLocationDescriptor;
    static com.google.a.do_ gpsLocationAccessor;
    static final com.google.a.cd geofenceEventDescriptor;
    static com.google.a.do_ geofenceEventAccessor;
    static final com.google.a.cd circleDescriptor;
    static com.google.a.do_ circleAccessor;
    static final com.google.a.cd timestampDescriptor;
    static com.google.a.do_ timestampAccessor;
    static final com.google.a.cd stepInfoDescriptor;
    static com.google.a.do_ stepInfoAccessor;
    static final com.google.a.cd stepTypeDescriptor;
    static com.google.a.do_ stepTypeAccessor;

    public static com.google.a.co
    getDescriptor()
    {
        return descriptor;
    }
    static {
        java.lang.String[] descriptorData = {
            "",
            "",
            "",
            ""
        };
        com.google.a.cp assigner =
            new DescriptorAssigner();
        // The lines below read getDescriptor(), and in this code only
        // DescriptorAssigner.assignDescriptors sets descriptor. They therefore depend on that
        // assigner having run by the time this call returns.
        com.google.a.co
            .a(descriptorData,
              new com.google.a.co[] {
                LocationFailureReport.getFileDescriptor()
              }, assigner);
    // Positions 0 to 7 of e() are read in a fixed order, so any change in the entry order shifts
    // every index below.
    eventsDescriptor =
      (com.google.a.cd) getDescriptor().e().get(0);
    // Each accessor is built from the entry assigned just above it and an ordered list of names,
    // so each entry/accessor pair must stay together.
    eventsAccessor = new
      com.google.a.do_(
        eventsDescriptor,
        new java.lang.String[] { "Events", });
    wifiScanDescriptor =
      (com.google.a.cd) getDescriptor().e().get(1);
    wifiScanAccessor = new
      com.google.a.do_(
        wifiScanDescriptor,
        new java.lang.String[] { "Timestamp", "WifiScan", "GpsLocation", "LocationResult", "StepInfo", "GeofenceEvent", });
    gpsLocationDescriptor =
      (com.google.a.cd) getDescriptor().e().get(2);
    gpsLocationAccessor = new
      com.google.a.do_(
        gpsLocationDescriptor,
        new java.lang.String[] { "Latitude", "Longitude", "Accuracy", });
    geofenceEventDescriptor =
      (com.google.a.cd) getDescriptor().e().get(3);
    geofenceEventAccessor = new
      com.google.a.do_(
        geofenceEventDescriptor,
        new java.lang.String[] { "TriggeringLocation", "EventType", "Geofences", "GeofenceProvider", });
    circleDescriptor =
      (com.google.a.cd) getDescriptor().e().get(4);
    circleAccessor = new
      com.google.a.do_(
        circleDescriptor,
        new java.lang.String[] { "Center", "Radius", });
    timestampDescriptor =
      (com.google.a.cd) getDescriptor().e().get(5);
    timestampAccessor = new
      com.google.a.do_(
        timestampDescriptor,
        new java.lang.String[] { "Timestamp", "", });
    stepInfoDescriptor =
      (com.google.a.cd) getDescriptor().e().get(6);
    stepInfoAccessor = new
      com.google.a.do_(
        stepInfoDescriptor,
        new java.lang.String[] { "Mac", "Level", });
    stepTypeDescriptor =
      (com.google.a.cd) getDescriptor().e().get(7);
    stepTypeAccessor = new
      com.google.a.do_(
        stepTypeDescriptor,
        new java.lang.String[] { "StepType", "Direction", "Begin", "Duration", "AccMaxPeak", "AccMinPeak", "", "MagnetometerMean", });
        LocationFailureReport.getFileDescriptor();
  }
}
