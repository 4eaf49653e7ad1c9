/*
 * Clicks every button on the admin and chairman dashboards. Each must start a screen, and the test
 * counts the distinct screens. It then tests logout: the toolbar title, a dialog using
 * DialogTheme, and on confirm the stored preferences, a MainActivity start and the screen
 * finishing. buttons() and classOf() are static helpers that other tests in the package also use.
 */
package com.sellaza.school.visionschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashBoardsTest {

    @Test
    public void adminTilesOpenTheirScreensAndLogoutStoresRole3() {
        // Admin buttons must reach 26 distinct screens, and logout must store role "3" under idd.
        checkDashboard(DashBoardAdmin.class, 26, "3");
    }

    @Test
    public void chairmanTilesOpenTheirScreensAndLogoutStoresRole5() {
        checkDashboard(DashBoardChairman.class, 14, "5");
    }

    private void checkDashboard(Class<? extends AppCompatActivity> screen, int tiles, String role) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        Set<String> opened = new HashSet<>();
        // Buttons are gathered from the whole root view, so any button on the screen counts as a
        // tile. The HashSet leaves the click order unfixed.
        for (Button tile : buttons(activity.findViewById(R.id.toolbar_for_Me).getRootView(), new HashSet<>())) {
            tile.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(tile.getText() + " opens nothing", started);
            opened.add(started.getComponent().getClassName());
            // Each started screen is also built and set up, so a tile whose target crashes on
            // creation fails the test as well.
            Robolectric.buildActivity(classOf(started), started).setup();
        }
        // Distinct class names are counted, so two tiles opening the same screen count once.
        assertEquals(tiles, opened.size());

        Toolbar toolbar = activity.findViewById(R.id.toolbar_for_Me);
        assertEquals("Vision International School", toolbar.getTitle().toString());
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_logout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(R.style.DialogTheme, dialog.getWindow().getAttributes().windowAnimations);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's work finish before the preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // With true as the default, this passes only if UserLoggedIn was written as false.
        assertFalse(prefs.getBoolean("UserLoggedIn", true));
        assertEquals(role, prefs.getString("idd", null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first walk that adds every Button under view to found and returns found. The caller's
     * set type decides click order: a LinkedHashSet keeps layout order, a HashSet does not. A
     * Button's own children, if any, are not visited.
     */
    static Set<Button> buttons(View view, Set<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
