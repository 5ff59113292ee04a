package com.nornera.android.private_;

final class EventDataProto$1 implements com.google.a.cp {
    @Override
    public final com.google.a.cy assignDescriptors(com.google.a.co co) {
        EventDataProto.fileDescriptor = co;
        return null;
    }
}
