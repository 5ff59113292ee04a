/*
 * Immutable description of one floor map: its id, its display name and its floor number.
 */
package com.nornera.android.models;

/**
 * Map of one floor of a retail.
 */
public class RetailMap
{
    /**
     * RouteView compares these ids to tell whether a goal lies on the map being shown.
     */
    private final String id;
    private final String name;
    private final int floor;

    public RetailMap(String id, String name, int floor)
    {
        this.id = id;
        this.name = name;
        this.floor = floor;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getFloor()
    {
        return floor;
    }
}
