/*
 * Sets fileDescriptor once at class load by calling co.a with one string part, no dependencies and
 * an assigner whose callback stores the value it receives; getDescriptor, used by Platform,
 * returns that stored value.
 */
package com.nornera.android.private_;

public final class PlatformProto
{
    static com.google.a.co fileDescriptor;
    
    static {
        final FileDescriptorAssigner assigner = new FileDescriptorAssigner();
        com.google.a.co.a(new String[] { "" }, new com.google.a.co[0], assigner);
    }
    
    public static com.google.a.co getDescriptor() {
        return PlatformProto.fileDescriptor;
    }
    
    static final class FileDescriptorAssigner implements com.google.a.cp
    {
        @Override
        public final com.google.a.cy assignDescriptors(final com.google.a.co fileDescriptor) {
            PlatformProto.fileDescriptor = fileDescriptor;
            return null;
        }
    }
    
}
