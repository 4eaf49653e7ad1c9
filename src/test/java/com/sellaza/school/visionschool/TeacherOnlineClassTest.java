/*
 * Drives the online-class scheduling screen under Robolectric. One test fills the form and submits
 * it to the local SchoolServer, then checks the reply toast, the cleared form and the exact fields
 * posted. The other checks the toast and the field errors when most fields are empty.
 */
package com.sellaza.school.visionschool;

import static com.sellaza.school.visionschool.TestSupport.idle;
import static com.sellaza.school.visionschool.TestSupport.pickDate;
import static com.sellaza.school.visionschool.TestSupport.pickTime;
import static com.sellaza.school.visionschool.TestSupport.server;
import static com.sellaza.school.visionschool.TestSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TeacherOnlineClassTest {

    @Test
    public void submitSchedulesTheClassAndClearsTheForm() {
        SchoolServer server = server();
        TeacherOnlineClass activity = Robolectric.buildActivity(TeacherOnlineClass.class).setup().get();
        Spinner classes = activity.findViewById(R.id.spinnerclass);
        Spinner sections = activity.findViewById(R.id.spinnerclass1);
        // The spinners fill from a server reply; waiting until each holds two entries keeps
        // setSelection from running on an empty adapter.
        until(() -> classes.getCount() == 2 && sections.getCount() == 2);
        classes.setSelection(1);
        // Runs the main looper so the selection's listener fires before the rest of the form is
        // filled.
        idle();
        TextView subject = activity.findViewById(R.id.sub);
        subject.setText("Maths");
        text(activity, R.id.sub1).setText("https://meet.example/maths");
        pickDate(activity.findViewById(R.id.date), 2026, 12, 18);
        pickTime(activity.findViewById(R.id.timer), 9, 30);
        pickTime(activity.findViewById(R.id.timerend), 10, 15);
        // The time field zero-pads the hour, so 9:30 shows as 09:30.
        assertEquals("09:30", text(activity, R.id.timer).getText().toString());

        activity.findViewById(R.id.button_submit).performClick();
        // The cleared subject shows that the server's reply arrived on the main looper.
        until(() -> subject.getText().length() == 0);
        assertEquals("Online class Maths scheduled on 2026-12-18 from 09:30 to 10:15",
                ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.timerend).getText().toString());
        // Map equality ignores key order but not extra keys, so the app must post exactly these
        // seven fields, counting query parameters too, since the server merges them into the
        // record. The server answers 400 for a class and section that are not in its seed data.
        assertEquals(Map.of("subject", "Maths", "path", "https://meet.example/maths", "time", "09:30",
                        "endtime", "10:15", "date", "2026-12-18", "class", "6", "section", "A"),
                server.records("onlineClasses").get(server.records("onlineClasses").size() - 1));
    }

    @Test
    public void anEmptyFieldMarksTheFieldsAndShowsTheToast() {
        TeacherOnlineClass activity = Robolectric.buildActivity(TeacherOnlineClass.class).setup().get();
        text(activity, R.id.sub).setText("Maths");
        activity.findViewById(R.id.button_submit).performClick();
        assertEquals("Please Enter All Fields", ShadowToast.getTextOfLatestToast());
        // Subject was filled, so only the empty link and end time are checked, and each must carry
        // its own error.
        assertEquals("Enter Exam Type", text(activity, R.id.sub1).getError().toString());
        assertEquals("Enter End Time", text(activity, R.id.timerend).getError().toString());
    }

    /**
     * findViewById infers its return type from the target, so this helper spares a cast at each
     * call.
     */
    private static TextView text(TeacherOnlineClass activity, int id) {
        return activity.findViewById(id);
    }
}
