// Stand-in for an internal Play Services interface (obfuscated gv): one pass over a gu's words.
package com.google.android.gms.c;

interface gv {
    void a(byte[] key, byte[] out);
}
