// Stand-in for the obfuscated protobuf runtime's Descriptors.Descriptor.
package com.google.a;

public class cd
{
}
