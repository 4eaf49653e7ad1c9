/*
 * Shows a date picker that opens on today's date and formats the chosen date as "yyyy-MM-dd".
 * deliver hands the date to the host activity, and subclasses such as DatePickerFragment override
 * it to answer through their own interface.
 */
package com.sellaza.school.visionschool;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker opened on today's date. The chosen date goes back to the activity as "yyyy-MM-dd"
 * through OnDateChangeListenerInterface.
 */
public class Datepickerdob extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * The host activity must implement this interface. Otherwise the cast in deliver fails with
     * ClassCastException.
     */
    public interface OnDateChangeListenerInterface {
        void onDateChangeListenerr(String date);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(requireActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence month + 1. For example, month 2 and day 5 give
        // "...-03-05", and the year is padded to four digits.
        deliver(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
    }

    /**
     * Overridable hook. It is the only place that decides which activity callback receives the
     * date.
     */
    void deliver(String date) {
        ((OnDateChangeListenerInterface) requireActivity()).onDateChangeListenerr(date);
    }
}
