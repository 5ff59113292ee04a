// Stand-in for the obfuscated protobuf runtime's Internal.EnumLite.
package com.google.a;

public interface eb
{
    int getNumber();
}
