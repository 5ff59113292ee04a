package com.nornera.android.private_;

import java.util.ArrayList;
import java.util.List;

/**
 * Values read from a store together with the row ids they came from.
 */
public class ResultList<T>
{
    private final List<Long> ids = new ArrayList<Long>();
    private final List<T> data = new ArrayList<T>();

    public void add(long id, T value)
    {
        ids.add(id);
        data.add(value);
    }

    public boolean isEmpty()
    {
        return data.isEmpty();
    }

    public List<T> getData()
    {
        return data;
    }

    public List<Long> getIds()
    {
        return ids;
    }
}
