/*
 * Covers the parent's home screen, the teacher's home screen and the drawer of the student page.
 * The first test sets the birth dates of S1 and S2 relative to today so that only S2 has a
 * birthday now. It then checks which screens each child's row opens.
 */
package com.sellaza.school.visionschool;

import static com.sellaza.school.visionschool.TestSupport.server;
import static com.sellaza.school.visionschool.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Test
    public void aParentsChildrenOpenTheirStudentPageAndABirthdayChildGetsTheGreeting() throws Exception {
        // "-MM-dd" gives a suffix like "-12-17". S2 gets a 2013 birth date on today's month and
        // day, and S1 a 2015 date on tomorrow's (86400000 ms is one day).
        SimpleDateFormat monthDay = new SimpleDateFormat("-MM-dd", Locale.US);
        server().student("S2").put("dob", "2013" + monthDay.format(new Date()));
        server().student("S1").put("dob", "2015" + monthDay.format(new Date(System.currentTimeMillis() + 86400000L)));
        DashBoard home = Robolectric.buildActivity(DashBoard.class, new Intent().putExtra("g_fname", "Ramesh Rao")
                .putExtra("mobile", "9000000001").putExtra("school_code", "VIS01")).setup().get();
        ListView children = home.findViewById(R.id.children);
        // Two rows are expected; row 0 is S1, shown as "Asha Rao  Class: 5 A".
        until(() -> children.getCount() == 2);
        assertEquals("Asha Rao  Class: 5 A", children.getItemAtPosition(0));

        // Clicking S1, who has no birthday, must start one NextPage with id, class, section and
        // year. The assertNull shows no second screen follows.
        children.performItemClick(null, 0, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(NextPage.class.getName(), page.getComponent().getClassName());
        assertEquals("S1", page.getStringExtra("id"));
        assertEquals("5", page.getStringExtra("jsonClass"));
        assertEquals("A", page.getStringExtra("jsonSection"));
        assertEquals("2026", page.getStringExtra("jsonYear"));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Clicking S2 must start BirthDay with the name "Ravi" first, then a second screen
        // carrying id S2, in that order.
        children.performItemClick(null, 1, 1);
        Intent birthday = shadowOf(home).getNextStartedActivity();
        assertEquals(BirthDay.class.getName(), birthday.getComponent().getClassName());
        assertEquals("Ravi", birthday.getStringExtra("Name"));
        assertEquals("S2", shadowOf(home).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void teacherTilesOpenTheTeacherScreens() {
        DashBoardTeacher home = Robolectric.buildActivity(DashBoardTeacher.class).setup().get();
        String[] expected = {Atttendance.class.getName(), TeacherOnlineClass.class.getName(),
                TeacherLeaveRequest.class.getName()};
        int i = 0;
        // A LinkedHashSet keeps the buttons in layout order, so expected[i] matches the i-th tile.
        // The final count requires exactly three buttons.
        for (android.widget.Button tile : DashBoardsTest.buttons(home.findViewById(R.id.toolbar_for_Me).getRootView(),
                new java.util.LinkedHashSet<>())) {
            tile.performClick();
            assertEquals(expected[i++], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(3, i);
    }

    @Test
    public void theDrawerLinksTheCircularScreensWithTheStudentsId() {
        NextPage page = Robolectric.buildActivity(NextPage.class, new Intent().putExtra("id", "S1")
                .putExtra("jsonClass", "5").putExtra("jsonSection", "A").putExtra("jsonYear", "2026")).setup().get();
        // The root view of the drawer fragment is a ListView. Item 0 must open CircularTab with
        // the student id and item 1 CircularTabAll.
        ListView drawer = (ListView) page.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer)
                .requireView();
        drawer.performItemClick(null, 0, 0);
        Intent circulars = shadowOf(page).getNextStartedActivity();
        assertEquals(CircularTab.class.getName(), circulars.getComponent().getClassName());
        assertEquals("S1", circulars.getStringExtra("id"));
        drawer.performItemClick(null, 1, 1);
        assertEquals(CircularTabAll.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
