/*
 * Checks both circular tab screens, CircularTab and CircularTabAll. Each must build two tabs, with
 * a screen-specific first tab and ViewCircularsMenuPdf second. Both children must receive the "id"
 * extra and each tab must have a fixed colour. The RealTabShadows in @Config let the real
 * TabActivity and TabHost code run, so child activities exist.
 */
package com.sellaza.school.visionschool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabShadows.RealTabActivity.class, RealTabShadows.RealTabHost.class,
        RealTabShadows.RealTabSpec.class, RealTabShadows.NoSdkSandbox.class})
public class CircularTabTest {

    @Test
    public void circularTabsHostTheCircularScreensWithTheId() {
        checkTabs(CircularTab.class, ViewCircularsMenu.class);
        checkTabs(CircularTabAll.class, ViewCircularsMenuAll.class);
    }

    private void checkTabs(Class<? extends TabActivity> screen, Class<? extends Activity> first) {
        // The first tab is current after setup; switching to tab 1 must then start the PDF list,
        // and both children must see "S1".
        TabActivity activity = Robolectric.buildActivity(screen, new Intent().putExtra("id", "S1")).setup().get();
        TabHost tabs = activity.getTabHost();
        assertEquals(2, tabs.getTabWidget().getChildCount());
        checkChild(activity, first);

        tabs.setCurrentTab(1);
        checkChild(activity, ViewCircularsMenuPdf.class);
        // After the switch to tab 1, tab 0 must have a 0xFF74240A background and tab 1 a
        // 0xFF721E71 one. Any background that is not a ColorDrawable fails the cast in colour().
        assertEquals(0xFF74240A, colour(tabs, 0));
        assertEquals(0xFF721E71, colour(tabs, 1));
    }

    private static void checkChild(TabActivity activity, Class<? extends Activity> expected) {
        // The current child comes from the LocalActivityManager, so it is whichever tab was last
        // selected.
        Activity child = activity.getLocalActivityManager().getCurrentActivity();
        assertEquals(expected, child.getClass());
        assertEquals("S1", child.getIntent().getStringExtra("id"));
    }

    private static int colour(TabHost tabs, int index) {
        return ((ColorDrawable) tabs.getTabWidget().getChildAt(index).getBackground()).getColor();
    }
}
