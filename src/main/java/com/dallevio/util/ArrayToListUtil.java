package com.dallevio.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayToListUtil<T>{

	/**
	 * Return a List<T> from an Array<t>
	 * @param values t
	 * @return List<T>
	 */
	public List<T> asList(T[] values) {
        // A null array gives an empty list; the result is always a new ArrayList, separate from
        // the array.
        final List<T> list = new ArrayList<T>();
        if (values != null) {
        	for (T value : values) {
        		list.add(value);
        	}
        }
        return list;
    }
}
