/*
 * Converts between date strings and Calendar or Date objects using the day/month/year pattern, and
 * connects a date picker dialog to an EditText. Parsing falls back to the current moment when it
 * cannot read the input. Both formatting overloads share one static formatter. The picker callback
 * goes through the Calendar overload, so picked dates lose their time of day.
 */
package com.dallevio.util;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.util.Log;
import android.widget.EditText;

import com.dallevio.ui.dialog.DatePickerFragment;
import com.dallevio.ui.dialog.DatePickerFragment.CallBackDatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateFormatUtil {

    public static final String BRAZILIAN_DATE_FORMAT = "dd/MM/yyyy";

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(BRAZILIAN_DATE_FORMAT);

    @SuppressLint("SimpleDateFormat")
    public static Calendar parseCalendar(String isoDate, String datePattern) {

        // The current instant stays in place when isoDate is null or fails to parse, so callers
        // always get a non-null Calendar.
        Date date = new Date();

        if (isoDate != null) {

            // A new formatter is built from the caller's pattern on each call; the shared
            // day/month/year instance is used only for output.
            DateFormat db = new SimpleDateFormat(datePattern);

            try {
                date = db.parse(isoDate);
            } catch (ParseException e) {
                // On a parse error only a log line is written, and the current-time default is
                // returned.
                Log.e("Erro ao tentar transformar a data", isoDate + " em objeto date");
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar;
    }

    public static String formatDateToBrazil(Calendar calendar) {
        // The time fields are zeroed on the passed Calendar itself, so the caller's object is
        // changed as well as formatted.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return dateFormat.format(calendar.getTime());
    }

    public static String formatDateToBrazil(Date date) {
        return dateFormat.format(date);
    }

    public static void setupDatePicker(final EditText text, FragmentManager fm, Calendar initialDate) {

        DatePickerFragment mDatePickerFragment = new DatePickerFragment();
        mDatePickerFragment.setCalendar(initialDate);

        mDatePickerFragment.setCaller(new CallBackDatePicker() {
            @Override
            public void call(Calendar calendar) {
                // Writes the picked day into the field as day/month/year text.
                text.setText(formatDateToBrazil(calendar));
            }
        });

        // No tag is given, so the fragment cannot later be looked up by tag.
        mDatePickerFragment.show(fm, null);
    }
}
