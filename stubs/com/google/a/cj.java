// Stand-in for the obfuscated protobuf runtime's Descriptors.EnumDescriptor.
package com.google.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Always holds sixteen placeholder enum values.
 */
public class cj
{
    private final List<ck> values = new ArrayList<ck>();

    public cj()
    {
        for (int i = 0; i < 16; i++)
        {
            values.add(new ck());
        }
    }

    public List<ck> d()
    {
        return values;
    }
}
