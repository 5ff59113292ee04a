// Stand-in for the obfuscated protobuf runtime's GeneratedMessage.FieldAccessorTable.
package com.google.a;

public class do_
{
    public do_(cd descriptor, String[] camelCaseNames)
    {
    }
}
