package com.sellaza.school.visionschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherLeaveRequestTest {

    @Test
    public void applyWithAnEmptyFieldMarksEveryFieldAndCountsDaysInclusively() {
        TeacherLeaveRequest activity = Robolectric.buildActivity(TeacherLeaveRequest.class).setup().get();
        activity.onDateChangeListenerr("2026-02-27");
        activity.onDateChangeListener("2026-03-02");
        activity.viewdays(null);
        TextView days = activity.findViewById(R.id.numberdays);
        assertEquals("4", days.getText().toString());

        activity.findViewById(R.id.apply).performClick();
        assertEquals("Please Enter All the Fields", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter Reason", ((TextView) activity.findViewById(R.id.reason)).getError().toString());
        assertEquals("From Date", ((TextView) activity.findViewById(R.id.startdates)).getError().toString());
        assertEquals("2026-03-02", ((TextView) activity.findViewById(R.id.Enddates)).getText().toString());
        assertNull(ShadowToast.getLatestToast().getView());
    }
}
