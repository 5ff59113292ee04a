package com.nornera.android.private_;

final class Platform$1 implements com.google.a.ec<Platform>
{
    public final Platform forNumber(final int n) {
        return Platform.forNumber(n);
    }
    
    public final com.google.a.eb findValueByNumber(final int n) {
        return this.forNumber(n);
    }
}
