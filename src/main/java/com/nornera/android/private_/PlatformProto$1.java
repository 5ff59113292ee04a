package com.nornera.android.private_;

final class PlatformProto$1 implements com.google.a.cp
{
    @Override
    public final com.google.a.cy assignDescriptors(final com.google.a.co fileDescriptor) {
        PlatformProto.fileDescriptor = fileDescriptor;
        return null;
    }
}
