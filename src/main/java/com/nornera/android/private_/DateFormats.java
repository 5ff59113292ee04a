package com.nornera.android.private_;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

final class DateFormats
{
    /**
     * Date and time of calendar events, e.g. 2016-08-09T16:30:00.
     */
    static DateFormat getDateFormat()
    {
        return utc("yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Plain dates of recurrence rules, e.g. 2016-08-09.
     */
    static DateFormat defaultFormat()
    {
        return utc("yyyy-MM-dd");
    }

    private static DateFormat utc(String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
