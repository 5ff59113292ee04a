/*
 * Builds the comma-separated list of a rule's exception dates, each written as a UTC timestamp of
 * the form yyyyMMddTHHmmss followed by Z.
 */
package com.nornera.android.private_;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes the exception dates of a rule as an iCalendar EXDATE list.
 */
final class ExceptionDatesFormatter
{
    static String format(RecurrenceRule rule)
    {
        // A null rule, a null list or an empty list gives null rather than an empty string.
        if (rule == null || rule.getExceptionDates() == null || rule.getExceptionDates().isEmpty())
        {
            return null;
        }
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder out = new StringBuilder();
        for (Date date : rule.getExceptionDates())
        {
            // A comma goes before every date except the first, with no spaces between dates.
            out.append(out.length() > 0 ? "," : "").append(format.format(date));
        }
        return out.toString();
    }
}
