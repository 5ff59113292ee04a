// Stand-in for the obfuscated protobuf runtime's FileDescriptor.InternalDescriptorAssigner.
package com.google.a;

public interface cp
{
    cy assignDescriptors(co fileDescriptor);
}
