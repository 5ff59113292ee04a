/*
 * Appends a value to the list stored under a key, creating the list the first time; for example,
 * putting "a" then "b" under key 1 leaves {1=[a, b]}.
 */
package com.nornera.android.private_;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapUtils
{
    public static <K, V> void putToList(Map<K, List<V>> map, K key, V value)
    {
        List<V> list = map.get(key);
        if (list == null)
        {
            list = new ArrayList<V>();
            map.put(key, list);
        }
        list.add(value);
    }
}
