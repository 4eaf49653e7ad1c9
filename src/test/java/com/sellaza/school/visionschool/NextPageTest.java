/*
 * Robolectric tests of NextPage, the student page, against the SchoolServer. They cover profile
 * text from the server, the alert for an unknown student and the push token upload. They also
 * cover the notification badge, pull-to-refresh, photo picking and upload, the tile buttons,
 * logout and back navigation. Each test goes through open(), which calls server(), logs the parent
 * in and builds the page. Tests that change server data post it through HttpRequest before opening
 * the page.
 */
package com.sellaza.school.visionschool;

import static com.sellaza.school.visionschool.TestSupport.idle;
import static com.sellaza.school.visionschool.TestSupport.login;
import static com.sellaza.school.visionschool.TestSupport.prefs;
import static com.sellaza.school.visionschool.TestSupport.server;
import static com.sellaza.school.visionschool.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import standin.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class NextPageTest {

    @Test
    public void theProfileFillsTheViewsFromTheServer() {
        NextPage page = open("S1");
        TextView name = page.findViewById(R.id.fNameTextView);
        until(() -> name.length() > 0);
        // The profile joins server values with the screen's own prefixes and spacing; first and
        // last name appear as "Asha .Rao".
        assertEquals("Asha .Rao", name.getText().toString());
        assertEquals("Father Name   : Ramesh Rao", text(page, R.id.fatherNameTextView));
        assertEquals("Mother Name   : Lata Rao", text(page, R.id.motherNameTextView));
        assertEquals("ID Number  : S1", text(page, R.id.idTextView));
        assertEquals("A", text(page, R.id.sectionTextView));
    }

    @Test
    public void anUnknownStudentShowsTheAlert() {
        // The test expects S9 to be unknown to the server, so the page must show an AlertDialog
        // with the connection message and no profile.
        open("S9");
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Please check  the  Internet connection",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void thePushTokenReachesTheServerWithTheStudentsClass() {
        SchoolServer server = server();
        open("S1");
        // The same token the page uses must reach the tokens records, together with the student's
        // id, class and section.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        until(() -> server.records("tokens").contains(Map.of("ids", "S1", "token", token, "class", "5", "section", "A")));
    }

    @Test
    public void theBadgeCountsTheClassNotificationsAndOpensThem() throws Exception {
        TextView badge = open("S1").findViewById(R.id.badge);
        // With no notifications for the class, the badge must read "0" and be hidden.
        until(() -> "0".contentEquals(badge.getText()));
        assertEquals(View.GONE, badge.getVisibility());

        Map<String, String> notification = new HashMap<>();
        notification.put("class", "5");
        notification.put("section", "A");
        notification.put("title", "Attendance Notification");
        notification.put("message", "Check for Attendance Updates");
        // One notification for class 5 A is posted, then a fresh page is opened. The badge must
        // rise to "1", become visible and open NotificationNewLoad with the student id.
        new HttpRequest("https://school-portal.example/json_appvision/sendNotiClass.php")
                .prepare(HttpRequest.Method.POST).withData(notification).sendAndReadString();
        NextPage page = open("S1");
        TextView shown = page.findViewById(R.id.badge);
        until(() -> "1".contentEquals(shown.getText()));
        assertEquals(View.VISIBLE, shown.getVisibility());
        shown.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(NotificationNewLoad.class.getName(), opened.getComponent().getClassName());
        assertEquals("S1", opened.getStringExtra("id"));
    }

    @Test
    public void pullToRefreshReloadsInPlaceAndStopsTheSpinner() {
        NextPage page = open("S1");
        TextView badge = page.findViewById(R.id.badge);
        until(() -> badge.length() > 0);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeMovieHits);
        // The spinner is switched on by hand so the test can see onRefresh switch it off. The null
        // check shows the refresh reloads in place and does not start a screen.
        swipe.setRefreshing(true);
        page.onRefresh();
        assertNull(shadowOf(page).getNextStartedActivity());
        until(() -> !swipe.isRefreshing());
    }

    /** Robolectric's MediaStore shadow makes a bitmap of any address; this one lets the real code read it. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {}

    @Test
    @Config(shadows = RealMedia.class)
    public void aPickedPhotoShowsAndReachesTheServer() throws Exception {
        SchoolServer server = server();
        NextPage page = open("S1");
        // A real 40x30 JPEG is written to a temp file so the page decodes an actual image.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        page.findViewById(R.id.studentImage).performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A URI to a file that does not exist must leave bitmap null, so a failed read neither
        // crashes nor shows a photo.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file + ".gone"))));
        assertNull(page.bitmap);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ImageView photo = page.findViewById(R.id.studentImage);
        // The ImageView must show the exact Bitmap object held in the page's bitmap field.
        assertSame(page.bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        until(() -> server.photo("S1") != null);
        // The first two uploaded bytes, read low byte first, must be FF D8, the bytes that begin
        // every JPEG file, so the photo arrives as JPEG data.
        assertEquals(0xD8FF, (server.photo("S1")[1] & 0xFF) << 8 | (server.photo("S1")[0] & 0xFF));
    }

    @Test
    public void theTilesPassTheIdAndLogoutThenBackLeadHome() {
        NextPage page = open("S1");
        Set<String> screens = new HashSet<>();
        // Every button inside the drawer layout counts as a tile. Each must pass id S1, and
        // together they must reach 17 distinct screens.
        for (Button tile : DashBoardsTest.buttons(page.findViewById(R.id.drawer_layout), new HashSet<>())) {
            tile.performClick();
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals("S1", started.getStringExtra("id"));
            screens.add(started.getComponent().getClassName());
        }
        assertEquals(17, screens.size());

        Toolbar toolbar = page.findViewById(R.id.toolbar_for_Me);
        page.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs().getBoolean("UserLoggedIn", true));
        // Logging out from the parent's page stores role "1" under idd.
        assertEquals("1", prefs().getString("idd", null));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        // Back must still start DashBoard, rebuilt with the parent's name, mobile and school code
        // from the login.
        page.onBackPressed();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), home.getComponent().getClassName());
        assertEquals("Ramesh Rao", home.getStringExtra("g_fname"));
        assertEquals("9000000001", home.getStringExtra("mobile"));
        assertEquals("VIS01", home.getStringExtra("school_code"));
    }

    /** Logs the parent in and opens the student page as the parent's dashboard does. */
    private static NextPage open(String id) {
        server();
        login("9000000001", "parent1");
        // Only the id varies; class 5, section A and year 2026 are always passed, as the dashboard
        // does for S1.
        return Robolectric.buildActivity(NextPage.class, new Intent().putExtra("id", id).putExtra("jsonClass", "5")
                .putExtra("jsonSection", "A").putExtra("jsonYear", "2026")).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
