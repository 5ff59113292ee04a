/*
 * Immutable pair of a category id and its display name, both set once in the constructor.
 */
package com.nornera.android.models;

/**
 * Ads category, e.g. {"id": "restaurants", "name": "Restaurantes"}.
 */
public class Category
{
    private final String id;
    private final String name;

    public Category(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
