/*
 * Holds static descriptor state that is set up once at class load. The first static block calls
 * co.a with two string parts, four dependency descriptors and an assigner whose callback stores
 * the value it receives in fileDescriptor. The second block then reads entries 0 and 1 of that
 * value's e() list and builds a do_ for each from a list of names. The blocks run in textual
 * order, so the callback must have run before the second block, or getDescriptor returns null
 * there.
 */
package com.nornera.android.private_;

public final class EventDataProto {
    static com.google.a.co fileDescriptor;
    static final com.google.a.cd userDataDescriptor;
    static com.google.a.do_ userDataFieldAccessors;
    private static final com.google.a.cd timestampDescriptor;
    private static com.google.a.do_ timestampFieldAccessors;


    public static com.google.a.co getDescriptor() {
        return fileDescriptor;
    }

    static {
        FileDescriptorAssigner assigner = new FileDescriptorAssigner();
        com.google.a.co.a(new String[]{"", ""}, new com.google.a.co[]{WifiNetworkData.getFileDescriptor(), LocationFailureReport.getFileDescriptor(), LocationEventProto.getDescriptor(), DeviceInfoReport.getFileDescriptor()}, assigner);
    }

    static {
        userDataDescriptor = (com.google.a.cd) getDescriptor().e().get(0);
        EventDataProto.userDataFieldAccessors = new com.google.a.do_(userDataDescriptor, new String[] {      "UserData", "Event", "AccessPoints"  });
        timestampDescriptor = (com.google.a.cd) getDescriptor().e().get(1);
        EventDataProto.timestampFieldAccessors = new com.google.a.do_(timestampDescriptor, new String[] {      "Timestamp", "WifiScan", "GpsLocation", "LocationResult", "StepInfo", "GeofenceEvent"  });
        WifiNetworkData.getFileDescriptor();
        LocationFailureReport.getFileDescriptor();
        LocationEventProto.getDescriptor();
        DeviceInfoReport.getFileDescriptor();
    }

    static final class FileDescriptorAssigner implements com.google.a.cp {
        @Override
        public final com.google.a.cy assignDescriptors(com.google.a.co co) {
            EventDataProto.fileDescriptor = co;
            return null;
        }
    }
}
