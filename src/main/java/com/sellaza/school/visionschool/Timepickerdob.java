package com.sellaza.school.visionschool;

/**
 * The end-time picker: the same dialog as TimePickerFragment, answering through OnTimeChangeEnd.
 */
public class Timepickerdob extends TimePickerFragment {

    public interface OnTimeChangeEnd {
        void OnTimeSetListener(String time);
    }

    @Override
    void deliver(String time) {
        ((OnTimeChangeEnd) requireActivity()).OnTimeSetListener(time);
    }
}
