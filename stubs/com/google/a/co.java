// Stand-in for the obfuscated protobuf runtime's Descriptors.FileDescriptor (descriptor data was stripped).
package com.google.a;

import java.util.ArrayList;
import java.util.List;

public final class co
{
    private final List<cd> messageTypes = new ArrayList<cd>();
    private final List<cj> enumTypes = new ArrayList<cj>();

    private co()
    {
        // the descriptor strings are empty, so placeholders stand for the types the shells index
        for (int i = 0; i < 16; i++)
        {
            messageTypes.add(new cd());
            enumTypes.add(new cj());
        }
    }

    public static void a(String[] descriptorData, co[] dependencies, cp assigner)
    {
        assigner.assignDescriptors(new co());
    }

    public List<cd> e()
    {
        return messageTypes;
    }

    public List<cj> f()
    {
        return enumTypes;
    }
}
