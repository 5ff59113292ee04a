/*
 * Keeps a navigation graph and, on traceRoute, runs a breadth-first search from the graph node
 * nearest the start to the node nearest the goal, then draws that path as a stroked polyline. The
 * goal and its map stay set after tracing, so distanceToGoal measures against them until
 * clearRoute resets everything. setGraph must come before traceRoute for any route to be found;
 * without nodes, tracing gives -1 unless the start is already at the goal.
 */
package com.nornera.android.maps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.nornera.android.models.MapImage;
import com.nornera.android.models.RetailMap;
import com.nornera.android.private_.Graph;
import com.nornera.android.private_.GraphNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Route between two points of the navigation graph, drawn over the map of the shown floor.
 */
class RouteView extends View
{
    /**
     * Null or without nodes until setGraph supplies a populated graph; hasGraph checks both cases.
     */
    private Graph<GraphNode> graph;
    private RetailMap retailMap;
    /**
     * goalMap and goal are set by every traceRoute call, including calls that return 1 or -1, and
     * are reset only by clearRoute.
     */
    private RetailMap goalMap;
    private PointF goal;
    /**
     * Points drawn by onDraw, ordered from the start through the graph nodes to the goal; fewer
     * than two points draws nothing.
     */
    private List<PointF> route = new ArrayList<PointF>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    RouteView(Context context)
    {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is in pixels of the canvas the route is drawn on.
        paint.setStrokeWidth(8f);
    }

    /**
     * Keeps the map of the shown floor and redraws.
     */
    void loadMap(RetailMap retailMap, MapImage image)
    {
        this.retailMap = retailMap;
        invalidate();
    }

    void setGraph(Graph<GraphNode> graph)
    {
        this.graph = graph;
    }

    boolean hasGraph()
    {
        return graph != null && !graph.getNodes().isEmpty();
    }

    void setRouteColor(int color)
    {
        paint.setColor(color);
    }

    void clearRoute()
    {
        route.clear();
        goal = null;
        goalMap = null;
        invalidate();
    }

    /**
     * Straight distance to the goal, or -1 without a goal on that map.
     */
    int distanceToGoal(PointF point, RetailMap map)
    {
        // Comparing map ids keeps a goal on another floor from producing a distance.
        if (goal == null || map == null || goalMap == null || !goalMap.getId().equals(map.getId()))
        {
            return -1;
        }
        // Euclidean distance truncated to an int, e.g. a goal at (30,40) from (0,0) gives 50.
        return (int) PointF.length(goal.x - point.x, goal.y - point.y);
    }

    /**
     * 1 when the start is already at the goal, 0 when a route was traced, -1 when there is none.
     */
    int traceRoute(PointF from, RetailMap fromMap, PointF to, RetailMap toMap)
    {
        goal = to;
        goalMap = toMap;
        // Within 5 units the start counts as the goal. For example, (0,0) to (3,4) is exactly 5,
        // so the call returns 1 and leaves the drawn route unchanged.
        if (PointF.length(to.x - from.x, to.y - from.y) <= 5)
        {
            return 1;
        }
        if (!hasGraph())
        {
            return -1;
        }
        // Both ends snap to their nearest nodes, so from and to need not lie on the graph.
        GraphNode start = nearest(from);
        GraphNode end = nearest(to);
        // previous maps each reached node to the node it was reached from. The start maps to
        // itself, so it counts as visited and stops the walk back.
        Map<GraphNode, GraphNode> previous = new HashMap<GraphNode, GraphNode>();
        LinkedList<GraphNode> queue = new LinkedList<GraphNode>();
        queue.add(start);
        previous.put(start, start);
        // Breadth-first search stops as soon as end is reached, which gives the path with the
        // fewest edges rather than the shortest drawn length.
        while (!queue.isEmpty() && !previous.containsKey(end))
        {
            GraphNode node = queue.removeFirst();
            for (GraphNode next : node.neighbours)
            {
                if (!previous.containsKey(next))
                {
                    previous.put(next, node);
                    queue.add(next);
                }
            }
        }
        // end was never reached, so no path joins the two nodes; the previously drawn route is
        // kept.
        if (!previous.containsKey(end))
        {
            return -1;
        }
        LinkedList<PointF> points = new LinkedList<PointF>();
        points.add(to);
        // Walks previous back from end, prepending each node's point until start is reached, so
        // the list runs from start to end; from and to are then added at the two ends.
        for (GraphNode node = end; ; node = previous.get(node))
        {
            points.addFirst(node.point);
            if (node == start)
            {
                break;
            }
        }
        points.addFirst(from);
        // The whole list is replaced, so an older route never mixes with the new one.
        route = points;
        invalidate();
        return 0;
    }

    /**
     * Linear scan over all nodes; on a tie, the first node found is kept.
     */
    private GraphNode nearest(PointF point)
    {
        GraphNode nearest = null;
        float best = Float.MAX_VALUE;
        for (GraphNode node : graph.getNodes())
        {
            float distance = PointF.length(node.point.x - point.x, node.point.y - point.y);
            if (distance < best)
            {
                best = distance;
                nearest = node;
            }
        }
        return nearest;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (route.size() > 1)
        {
            Path path = new Path();
            // The loop starts again at the first point, which adds a zero-length segment that
            // draws nothing extra.
            path.moveTo(route.get(0).x, route.get(0).y);
            for (PointF point : route)
            {
                path.lineTo(point.x, point.y);
            }
            canvas.drawPath(path, paint);
        }
    }
}
