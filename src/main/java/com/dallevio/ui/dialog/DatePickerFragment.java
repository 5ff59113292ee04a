package com.dallevio.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog. It opens on the calendar given (today when none) and hands the picked day
 * to the caller.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Calendar calendar;

    private CallBackDatePicker caller;

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setCaller(CallBackDatePicker caller) {
        this.caller = caller;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar initial = calendar != null ? calendar : Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, initial.get(Calendar.YEAR),
                initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The day is written into the caller's calendar when one was given.
        final Calendar picked = calendar != null ? calendar : Calendar.getInstance();
        picked.clear();
        picked.set(year, month, dayOfMonth);
        if (caller != null) {
            caller.call(picked);
        }
    }

    public interface CallBackDatePicker {
        void call(Calendar calendar);
    }
}
