// Stand-in for the obfuscated protobuf runtime's ProtocolMessageEnum.
package com.google.a;

public interface ey extends eb
{
}
