// Stand-in for the obfuscated protobuf runtime's Internal.EnumLiteMap.
package com.google.a;

public interface ec<T extends eb>
{
    eb findValueByNumber(int number);
}
