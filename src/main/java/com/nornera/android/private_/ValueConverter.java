/*
 * Converts loosely typed values, as found in parsed JSON maps, to String, Integer, Date and lists
 * of those. Null input gives null for single values and an empty list for lists. The list
 * converters go through items, which accepts a Collection or splits a comma-separated string, then
 * apply the single-value converter to each element.
 */
package com.nornera.android.private_;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Reads the loosely typed values of a key/value map (JSON numbers, strings and lists).
 */
final class ValueConverter
{
    static String asString(Object value)
    {
        return value == null ? null : String.valueOf(value);
    }

    static String toStringValue(Object value)
    {
        return asString(value);
    }

    static Integer toInteger(Object value)
    {
        if (value instanceof Number)
        {
            // Fractional numbers are truncated toward zero by intValue, e.g. 2.9 gives 2.
            return ((Number) value).intValue();
        }
        // Text is trimmed first, so " 7 " gives 7; non-numeric text such as "abc" makes
        // Integer.valueOf throw NumberFormatException.
        return value == null ? null : Integer.valueOf(String.valueOf(value).trim());
    }

    /**
     * A number is taken as epoch milliseconds and a string is parsed with the format.
     */
    static Date asDate(Object value, DateFormat format)
    {
        if (value instanceof Number)
        {
            return new Date(((Number) value).longValue());
        }
        try
        {
            return value == null ? null : format.parse(String.valueOf(value));
        }
        catch (ParseException e)
        {
            // Unparseable text is rethrown as an unchecked exception, with the ParseException kept
            // as its cause.
            throw new IllegalArgumentException("Invalid date: " + value, e);
        }
    }

    static Date toDate(Object value, DateFormat format)
    {
        return asDate(value, format);
    }

    static List<Date> toDateList(Object value, DateFormat format)
    {
        List<Date> dates = new ArrayList<Date>();
        for (Object item : items(value))
        {
            dates.add(asDate(item, format));
        }
        return dates;
    }

    static List<Integer> toIntegerList(Object value)
    {
        List<Integer> values = new ArrayList<Integer>();
        for (Object item : items(value))
        {
            values.add(toInteger(item));
        }
        return values;
    }

    private static Collection<?> items(Object value)
    {
        if (value instanceof Collection)
        {
            return (Collection<?>) value;
        }
        List<Object> list = new ArrayList<Object>();
        if (value != null)
        {
            // e.g. "1, 2,,3" yields "1", "2" and "3": blank parts are dropped and the others
            // trimmed.
            for (String part : String.valueOf(value).split(","))
            {
                if (part.trim().length() > 0)
                {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }
}
