/*
 * Builds an RRULE string from a rule, in a fixed order: FREQ, INTERVAL, UNTIL, BYDAY, BYMONTHDAY,
 * BYYEARDAY, then BYMONTH. Parts whose values are null or empty are left out, and a rule without a
 * frequency gives null.
 */
package com.nornera.android.private_;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a RecurrenceRule as an iCalendar RRULE, e.g. FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE.
 */
final class RecurrenceRuleFormatter
{
    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    static String format(RecurrenceRule rule)
    {
        if (rule == null || rule.getFrequency() == null)
        {
            return null;
        }
        // The frequency is upper-cased with Locale.US, so "weekly" becomes WEEKLY whatever the
        // device locale.
        StringBuilder out = new StringBuilder("FREQ=").append(rule.getFrequency().toUpperCase(Locale.US));
        if (rule.getInterval() != null)
        {
            out.append(";INTERVAL=").append(rule.getInterval());
        }
        if (rule.getExpires() != null)
        {
            // UNTIL is written in UTC as yyyyMMddTHHmmss followed by Z.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            out.append(";UNTIL=").append(format.format(rule.getExpires()));
        }
        List<Integer> days = rule.getDaysInWeek();
        if (days != null && !days.isEmpty())
        {
            StringBuilder byDay = new StringBuilder();
            for (Integer day : days)
            {
                // Day numbers start at 1: 1 gives SU, 2 gives MO and 7 gives SA, while 8 wraps
                // round to SU again.
                byDay.append(byDay.length() > 0 ? "," : "").append(DAYS[(day - 1) % 7]);
            }
            out.append(";BYDAY=").append(byDay);
        }
        append(out, "BYMONTHDAY", rule.getDaysInMonth());
        append(out, "BYYEARDAY", rule.getDaysInYear());
        append(out, "BYMONTH", rule.getMonthsInYear());
        return out.toString();
    }

    private static void append(StringBuilder out, String name, List<Integer> values)
    {
        // Example: days in month [1, 15] append ;BYMONTHDAY=1,15.
        if (values != null && !values.isEmpty())
        {
            out.append(';').append(name).append('=').append(TextUtils.join(",", values));
        }
    }
}
