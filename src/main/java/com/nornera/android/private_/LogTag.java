/*
 * Gives the log tag for a class, as built by LogHelper.
 */
package com.nornera.android.private_;

import com.nornera.android.log.LogHelper;

public final class LogTag
{
    public static String of(Class<?> type)
    {
        return LogHelper.getTag(type);
    }
}
