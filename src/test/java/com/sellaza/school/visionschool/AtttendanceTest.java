/*
 * Robolectric tests of the Atttendance screen against the SchoolServer from TestSupport. One test
 * picks a class and a date and submits. It then checks the GiveAttendance intent, the attendance
 * record the server got and a notification for the class. The other submits with an unknown school
 * code and expects a toast with no screen started. Each test calls server() and prefs(...) before
 * building the activity, so the screen sees that setup when it is created.
 */
package com.sellaza.school.visionschool;

import static com.sellaza.school.visionschool.TestSupport.idle;
import static com.sellaza.school.visionschool.TestSupport.pickDate;
import static com.sellaza.school.visionschool.TestSupport.prefs;
import static com.sellaza.school.visionschool.TestSupport.server;
import static com.sellaza.school.visionschool.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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
public class AtttendanceTest {

    @Test
    public void submitOpensGiveAttendanceAndNotifiesTheClass() {
        SchoolServer server = server();
        prefs("SCHOOLCODE", "VIS01", "SCHOOLNAME", "Vision International School", "TEACHERID", "T1");
        Atttendance activity = Robolectric.buildActivity(Atttendance.class).setup().get();
        Spinner classes = activity.findViewById(R.id.spinnerclass);
        // The spinner fills from the server after setup, so the test waits for three entries.
        // Selecting position 2, "6  Section: A", must split into class "6" and section "A" in the
        // two text views.
        until(() -> classes.getCount() == 3);
        assertEquals("6  Section: A", classes.getItemAtPosition(2));
        classes.setSelection(2);
        idle();
        assertEquals("6", ((TextView) activity.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("A", ((TextView) activity.findViewById(R.id.textViewNamesection)).getText().toString());
        pickDate(activity.findViewById(R.id.dates), 2026, 12, 17);

        activity.findViewById(R.id.button_submitatt).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiveAttendance.class.getName(), started.getComponent().getClassName());
        Bundle extras = started.getExtras();
        // Nine extras in all, seven checked below; the extra named TEACHERATTENDGIVE holds its own
        // name as its value.
        assertEquals(9, extras.size());
        assertEquals("6", extras.getString("classs"));
        assertEquals("A", extras.getString("section"));
        assertEquals("Morning", extras.getString("session"));
        assertEquals("2026-12-17", extras.getString("date"));
        assertEquals("VIS01", extras.getString("SCHOOLCODE"));
        assertEquals("T1", extras.getString("TEACHERID"));
        assertEquals("TEACHERATTENDGIVE", extras.getString("TEACHERATTENDGIVE"));
        // The last attendanceApp record is compared as a whole map, so the submit must send
        // exactly these four fields. The test never selects a session, so "Morning" is the
        // screen's default.
        assertEquals(Map.of("class", "6", "section", "A", "session", "Morning", "date", "2026-12-17"),
                server.records("attendanceApp").get(server.records("attendanceApp").size() - 1));
        // Student S2 must get an "Attendance Notification", which shows the submit notifies
        // students of the chosen class.
        until(() -> server.records("notifications").stream().anyMatch(n -> "S2".equals(n.get("id"))
                && "Attendance Notification".equals(n.get("title"))));
    }

    @Test
    public void aRefusedSubmitShowsTheToastAndOpensNothing() {
        server();
        // With this school code the server refuses the submit, so the test expects a toast and no
        // started activity.
        prefs("SCHOOLCODE", "NO-SUCH-SCHOOL");
        Atttendance activity = Robolectric.buildActivity(Atttendance.class).setup().get();
        activity.findViewById(R.id.button_submitatt).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
