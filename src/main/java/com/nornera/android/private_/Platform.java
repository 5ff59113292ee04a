/*
 * Lists four platforms, each with a position index into its descriptor's value list and a number,
 * equal for every constant here. getDescriptor reads entry 0 of PlatformProto's f() list, and
 * getValueDescriptor picks this constant's entry from it by index. forNumber maps numbers back to
 * constants and returns null for any number outside 0 to 3; InternalValueMap, built in the static
 * block, delegates its lookups to it.
 */
package com.nornera.android.private_;

import com.google.a.cj;
import com.google.a.ck;
import com.google.a.ec;
import com.google.a.ey;

public enum Platform implements ey
{
    ANDROID(0, 0), 
    IOS(1, 1), 
    WINDOWS(2, 2), 
    BLACKBERRY(3, 3);
    
    private static ec<Platform> internalValueMap;
    private static final Platform[] VALUES;
    private final int index;
    private final int number;
    
    static {
        internalValueMap = new InternalValueMap();
        VALUES = values();
    }
    
    public final ck getValueDescriptor() {
        // Selected by index, not number; the two only coincide because the constants give them
        // equal values.
        return getDescriptor().d().get(this.index);
    }
    
    public final cj getDescriptorForType() {
        return getDescriptor();
    }
    
    @Override
    public final int getNumber() {
        return this.number;
    }
    
    public static final cj getDescriptor() {
        return PlatformProto.getDescriptor().f().get(0);
    }
    
    public static Platform forNumber(final int n) {
        switch (n) {
            default: {
                // For example forNumber(4) or forNumber(-1) returns null, so callers must handle
                // an unknown number.
                return null;
            }
            case 0: {
                return Platform.ANDROID;
            }
            case 1: {
                return Platform.IOS;
            }
            case 2: {
                return Platform.WINDOWS;
            }
            case 3: {
                return Platform.BLACKBERRY;
            }
        }
    }
    
    private Platform(final int index, final int number) {
        this.index = index;
        this.number = number;
    }
    
    static final class InternalValueMap implements com.google.a.ec<Platform>
    {
        public final Platform forNumber(final int n) {
            return Platform.forNumber(n);
        }
        
        public final com.google.a.eb findValueByNumber(final int n) {
            return this.forNumber(n);
        }
    }
}
