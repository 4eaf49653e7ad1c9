/*
 * Drives the teacher leave screen under Robolectric. One test checks the inclusive day count and
 * the errors shown when the form is incomplete. The other submits a full form to the local
 * SchoolServer, then checks the reply toast, the cleared form and the leave record the server
 * kept.
 */
package com.sellaza.school.visionschool;

import static com.sellaza.school.visionschool.TestSupport.pickDate;
import static com.sellaza.school.visionschool.TestSupport.prefs;
import static com.sellaza.school.visionschool.TestSupport.server;
import static com.sellaza.school.visionschool.TestSupport.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TeacherLeaveRequestTest {

    @Test
    public void applyWithAnEmptyFieldMarksEveryFieldAndCountsDaysInclusively() {
        TeacherLeaveRequest activity = Robolectric.buildActivity(TeacherLeaveRequest.class).setup().get();
        activity.onDateChangeListenerr("2026-02-27");
        activity.onDateChangeListener("2026-03-02");
        // 2026 is not a leap year, so 27 Feb, 28 Feb, 1 Mar and 2 Mar give the inclusive count of
        // 4 that viewdays must write.
        activity.viewdays(null);
        TextView days = activity.findViewById(R.id.numberdays);
        assertEquals("4", days.getText().toString());

        // No reason was typed, so apply must stop at validation with a toast; this test starts no
        // server.
        activity.findViewById(R.id.apply).performClick();
        assertEquals("Please Enter All the Fields", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter Reason", ((TextView) activity.findViewById(R.id.reason)).getError().toString());
        // After both listener calls the test still expects the From Date error on startdates, yet
        // expects Enddates to show 2026-03-02.
        assertEquals("From Date", ((TextView) activity.findViewById(R.id.startdates)).getError().toString());
        assertEquals("2026-03-02", ((TextView) activity.findViewById(R.id.Enddates)).getText().toString());
    }

    @Test
    public void applyRecordsTheLeaveShowsTheReplyAndClearsTheForm() {
        // Starts the HTTPS server once per JVM and returns that same instance on later calls, so
        // its records keep entries from earlier tests.
        SchoolServer server = server();
        // The server accepts a leave only if stu_id matches a user's TEACHERID or a student id in
        // its seed data, and otherwise answers 400; the app reads T1 from the default preferences.
        prefs("TEACHERID", "T1");
        TeacherLeaveRequest activity = Robolectric.buildActivity(TeacherLeaveRequest.class).setup().get();
        // pickDate takes a one-based month and lowers it by one for the picker, so 12 means
        // December.
        pickDate(activity.findViewById(R.id.startdates), 2026, 12, 21);
        pickDate(activity.findViewById(R.id.Enddates), 2026, 12, 23);
        activity.viewdays(null);
        TextView reason = activity.findViewById(R.id.reason);
        reason.setText("Family function");
        activity.findViewById(R.id.apply).performClick();
        // Replies are delivered on the main looper, so this runs the looper until the cleared
        // reason shows the reply was handled.
        until(() -> reason.getText().length() == 0);

        // The toast is the server's reply text, where num_days 3 covers 21 to 23 December counted
        // inclusively.
        assertEquals("Leave of 3 day(s) from 2026-12-21 to 2026-12-23 requested", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.startdates)).getText().toString());
        // Takes the last leave, because records posted by other tests in the same JVM stay in the
        // list.
        Map<String, String> leave = server.records("leaves").get(server.records("leaves").size() - 1);
        assertEquals("T1", leave.get("stu_id"));
        assertEquals("3", leave.get("num_days"));
        assertEquals("2026-12-21", leave.get("from_date"));
        assertEquals("Family function", leave.get("reason"));
        // The app stamps the request with the current date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), leave.get("date"));
    }
}
