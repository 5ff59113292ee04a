package com.nornera.android.private_;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Point of a navigation graph and the nodes it links to.
 */
public class GraphNode
{
    public final PointF point;
    public final List<GraphNode> neighbours = new ArrayList<GraphNode>();

    public GraphNode(PointF point)
    {
        this.point = point;
    }
}
