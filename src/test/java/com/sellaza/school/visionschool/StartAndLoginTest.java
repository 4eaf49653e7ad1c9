/*
 * Covers the splash screen, resuming a saved login, logging in for each role, and a refused login.
 * A saved login means UserLoggedIn is true and the role code is in idd. MainActivity reads these
 * on creation and forwards to that role's dashboard. login() from TestSupport returns an Intent
 * whose component names the dashboard that was opened.
 */
package com.sellaza.school.visionschool;

import static com.sellaza.school.visionschool.TestSupport.login;
import static com.sellaza.school.visionschool.TestSupport.prefs;
import static com.sellaza.school.visionschool.TestSupport.server;
import static com.sellaza.school.visionschool.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Test
    public void splashOpensTheLoginAndASavedLoginGoesToItsDashboard() {
        SplashMain splash = Robolectric.buildActivity(SplashMain.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Role "5" with UserLoggedIn true must send MainActivity straight to DashBoardChairman and
        // finish it.
        prefs("idd", "5").edit().putBoolean("UserLoggedIn", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DashBoardChairman.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachRoleLogsInToItsDashboard() {
        server();
        Intent parent = login("9000000001", "parent1");
        assertEquals(DashBoard.class.getName(), parent.getComponent().getClassName());
        // A parent's login passes the guardian name, mobile and school code on to DashBoard. It
        // also stores the login flag and the profile address in preferences.
        assertEquals("Ramesh Rao", parent.getStringExtra("g_fname"));
        assertEquals("9000000001", parent.getStringExtra("mobile"));
        assertEquals("VIS01", parent.getStringExtra("school_code"));
        SharedPreferences prefs = prefs();
        assertTrue(prefs.getBoolean("UserLoggedIn", false));
        assertEquals("https://schoolapp.example/json_appvision/studentProfile.php", prefs.getString("jsonStudentProfile", null));

        // All logins in this test share one set of preferences. So TEACHERID and SCHOOLNAME are
        // checked after the teacher login, and idd "3" after the admin login.
        assertEquals(DashBoardTeacher.class.getName(), login("9000000002", "teacher1").getComponent().getClassName());
        assertEquals("T1", prefs.getString("TEACHERID", null));
        assertEquals("Vision International School", prefs.getString("SCHOOLNAME", null));
        assertEquals(DashBoardAdmin.class.getName(), login("9000000003", "admin1").getComponent().getClassName());
        assertEquals("3", prefs.getString("idd", null));
        assertEquals(DashBoardChairman.class.getName(), login("9000000009", "chair1").getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldKeepsTheLoginScreen() {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView password = main.findViewById(R.id.password);
        // Clicking with both fields empty must show the toast and set an error on the mobile
        // field.
        main.findViewById(R.id.login).performClick();
        assertEquals("Please Enter All the Fields", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter Mobile Number", ((TextView) main.findViewById(R.id.mobile)).getError().toString());

        ((TextView) main.findViewById(R.id.mobile)).setText("9000000001");
        password.setText("wrong");
        main.findViewById(R.id.login).performClick();
        // The server refuses the wrong password, so the test waits for the toast. No screen may
        // start and UserLoggedIn must stay false.
        until(() -> "Wrong Mobile Number or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(!prefs().getBoolean("UserLoggedIn", false));
    }
}
