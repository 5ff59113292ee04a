package com.nornera.android.models;

import android.graphics.PointF;

/**
 * Indoor position: the floor and the point on that floor's map.
 */
public class Location
{
    private final Integer floor;
    private final PointF point;

    public Location(Integer floor, PointF point)
    {
        this.floor = floor;
        this.point = point;
    }

    public Integer getFloor()
    {
        return floor;
    }

    public PointF getPoint()
    {
        return point;
    }
}
