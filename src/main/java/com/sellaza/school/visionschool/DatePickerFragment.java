package com.sellaza.school.visionschool;

/**
 * The second date picker of a screen: the same dialog as Datepickerdob, answering through
 * OnDateChange.
 */
public class DatePickerFragment extends Datepickerdob {

    public interface OnDateChange {
        void onDateChangeListener(String date);
    }

    @Override
    void deliver(String date) {
        ((OnDateChange) requireActivity()).onDateChangeListener(date);
    }
}
