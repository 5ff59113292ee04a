/*
 * Package-private access to LogHelper's log tag for a class.
 */
package com.nornera.android.private_;

import com.nornera.android.log.LogHelper;

final class LogTags
{
    static String getTag(Class<?> type)
    {
        return LogHelper.getTag(type);
    }
}
