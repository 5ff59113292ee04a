package com.nornera.android.private_;

public final class PlatformProto
{
    static com.google.a.co fileDescriptor;
    
    static {
        final PlatformProto$1 assigner = new PlatformProto$1();
        com.google.a.co.a(new String[] { "" }, new com.google.a.co[0], assigner);
    }
    
    public static com.google.a.co getDescriptor() {
        return PlatformProto.fileDescriptor;
    }
    
}
