/*
 * Immutable store record placed at a point of one map, with equality based on its id alone.
 */
package com.nornera.android.models;

import android.graphics.PointF;

/**
 * A store of a retail, at a point of one of its maps.
 */
public class Store
{
    private final String id;
    private final String name;
    /**
     * Identifies the map that the point belongs to.
     */
    private final String retailMapId;
    private final PointF point;

    public Store(String id, String name, String retailMapId, PointF point)
    {
        this.id = id;
        this.name = name;
        this.retailMapId = retailMapId;
        this.point = point;
    }

    public String getName()
    {
        return name;
    }

    public String getRetailMapId()
    {
        return retailMapId;
    }

    public PointF getPoint()
    {
        return point;
    }

    @Override
    public boolean equals(Object other)
    {
        // Two stores with the same id are equal whatever their names or points. A store with a
        // null id equals nothing, not even itself.
        return other instanceof Store && id != null && id.equals(((Store) other).id);
    }

    @Override
    public int hashCode()
    {
        // Matches equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
