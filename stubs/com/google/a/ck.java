// Stand-in for the obfuscated protobuf runtime's Descriptors.EnumValueDescriptor.
package com.google.a;

public class ck
{
}
