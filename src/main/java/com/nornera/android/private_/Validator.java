/*
 * Argument checks: a null check that throws with the given name, and a blank-string test.
 */
package com.nornera.android.private_;

public final class Validator
{
    public static void checkNotNull(Object value, String name)
    {
        if (value == null)
        {
            throw new NullPointerException(name + " is null");
        }
    }

    public static boolean isEmpty(String value)
    {
        // Strings of whitespace only, such as "  ", count as empty.
        return value == null || value.trim().length() == 0;
    }
}
