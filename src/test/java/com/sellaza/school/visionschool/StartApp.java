/*
 * Launches the app from its launcher intent and follows each started activity until one starts
 * nothing more. It then prints that screen's visible texts and saves a PNG of it. NATIVE graphics
 * mode makes decor.draw render real pixels into the bitmap.
 */
package com.sellaza.school.visionschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README (not part of the tests): starts the stand-in server, launches the
 * app as a tap on its icon does, follows it to the screen it shows, prints that screen's visible texts
 * and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = null;
        // Each built activity may start another, as the splash starts the login screen. The last
        // one, which starts nothing, is the screen shown.
        while (next != null) {
            activity = Robolectric.buildActivity(DashBoardsTest.classOf(next), next).setup().get();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Idling before reading the views lets posted work finish, so the printed texts and the
        // picture include it.
        TestSupport.idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(decor);
        // The bitmap takes the decor view's laid-out size. The PNG path is relative to the working
        // directory.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Prints only views that are shown, and a hidden parent skips its whole subtree. A TextView
     * prints its text, or its hint in brackets when empty.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
