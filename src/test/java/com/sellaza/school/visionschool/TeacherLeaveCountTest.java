/*
 * Tests TeacherLeaveCount against the SchoolServer. Leaves posted for a teacher must be summed
 * into the shown count. A teacher id for which the server replies with something other than JSON
 * must bring up the connection alert.
 */
package com.sellaza.school.visionschool;

import static com.sellaza.school.visionschool.TestSupport.prefs;
import static com.sellaza.school.visionschool.TestSupport.server;
import static com.sellaza.school.visionschool.TestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeacherLeaveCountTest {

    @Test
    public void showsTheDaysOfTheTeachersRecordedLeaves() throws Exception {
        server();
        // Two leaves, of 3 and 2 days, for T2 must be shown as their sum, 3 + 2 = 5.
        applyForLeave("T2", "3");
        applyForLeave("T2", "2");
        prefs("TEACHERID", "T2");
        TeacherLeaveCount activity = Robolectric.buildActivity(TeacherLeaveCount.class).setup().get();
        TextView count = activity.findViewById(R.id.leavecount);
        until(() -> count.getText().length() > 0);
        assertEquals("Leave Counts  : 5", count.getText().toString());
    }

    @Test
    public void aReplyThatIsNotJsonShowsTheAlert() {
        server();
        // For this id the server's reply is not JSON, which the screen must treat as a failure and
        // answer with the alert.
        prefs("TEACHERID", "T-UNKNOWN");
        Robolectric.buildActivity(TeacherLeaveCount.class).setup();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Please check  the  Internet connection",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Posts one leave for the given id with fixed dates and reason; only num_days varies. So the
     * count test checks that num_days is summed, not that days are counted from the date range.
     */
    private static void applyForLeave(String teacher, String days) throws Exception {
        Map<String, String> leave = new HashMap<>();
        leave.put("stu_id", teacher);
        leave.put("date", "2026-12-01");
        leave.put("num_days", days);
        leave.put("from_date", "2026-12-02");
        leave.put("to_date", "2026-12-04");
        leave.put("reason", "Fever");
        new HttpRequest("https://schoolportal.example/json_appvision/app_leave_parentold.php")
                .prepare(HttpRequest.Method.POST).withData(leave).sendAndReadString();
    }
}
