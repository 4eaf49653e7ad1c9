/*
 * Checks that BirthDay greets the child named in the launch intent's "Name" extra and shows a
 * fixed blessing line. On onNewIntent it must update the greeting from a new name and keep the old
 * greeting when no name is given.
 */
package com.sellaza.school.visionschool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BirthDayTest {

    @Test
    public void greetsTheNamedChildAndRefreshesOnANewIntent() {
        BirthDay activity = Robolectric.buildActivity(BirthDay.class,
                new Intent().putExtra("Name", "Asha")).setup().get();
        TextView greeting = activity.findViewById(R.id.textbday);
        assertEquals("Happy Birthday Asha", greeting.getText().toString());
        assertEquals(" May your day be filled with the blessings of Love,Peace and Joy ",
                ((TextView) activity.findViewById(R.id.quotes)).getText().toString());

        activity.onNewIntent(new Intent().putExtra("Name", "Ravi"));
        assertEquals("Happy Birthday Ravi", greeting.getText().toString());
        // An intent without "Name" must leave the greeting at "Ravi" rather than clear it.
        activity.onNewIntent(new Intent());
        assertEquals("Happy Birthday Ravi", greeting.getText().toString());
    }
}
