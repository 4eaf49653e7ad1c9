/*
 * Shows a time picker that opens on the current time and formats the chosen time as 24-hour
 * "HH:mm". deliver hands the result to the host activity, and Timepickerdob overrides it to answer
 * through its end-time interface.
 */
package com.sellaza.school.visionschool;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

/**
 * 24-hour time picker opened on the current time. The chosen time goes back to the activity as
 * "HH:mm" through OnTimeChange.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    public interface OnTimeChange {
        void OnTimeSetListenerr(String time);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // The final true selects the 24-hour clock.
        return new TimePickerDialog(requireActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Both parts are zero-padded. For example, hour 9 and minute 5 give "09:05".
        deliver(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
    }

    /**
     * The host activity must implement OnTimeChange, or this cast throws ClassCastException.
     */
    void deliver(String time) {
        ((OnTimeChange) requireActivity()).OnTimeSetListenerr(time);
    }
}
