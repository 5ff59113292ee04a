// Stand-in for the obfuscated protobuf runtime's ExtensionRegistry.
package com.google.a;

public class cy
{
}
