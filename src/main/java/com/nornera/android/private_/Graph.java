package com.nornera.android.private_;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation graph of a retail map.
 */
public class Graph<N>
{
    private final List<N> nodes = new ArrayList<N>();

    public List<N> getNodes()
    {
        return nodes;
    }
}
