/*
 * Small static helpers for lists.
 */
package com.nornera.android.private_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CollectionUtils
{
    /**
     * Null values are not added.
     */
    public static <T> void add(List<T> list, T value)
    {
        if (value != null)
        {
            list.add(value);
        }
    }

    public static List<String> toList(String[] values)
    {
        // Copies into an ArrayList so the result can grow, unlike the fixed-size Arrays.asList
        // view; a null array throws.
        return new ArrayList<String>(Arrays.asList(values));
    }
}
