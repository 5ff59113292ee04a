// Stand-in for the obfuscated protobuf runtime's MessageOrBuilder.
package com.google.a;

public interface er
{
}
