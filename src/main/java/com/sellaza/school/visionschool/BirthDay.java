/*
 * Shows a birthday greeting for the name in the "Name" extra as a scrolling single-line marquee,
 * with a fixed wish below it. An intent that reaches an instance already running replaces the name
 * in place. Pressing back starts SplashMain in a fresh task and then ends the process.
 */
package com.sellaza.school.visionschool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BirthDay extends AppCompatActivity {
    private static String TAG = "Happy Birthday";
    TextView textbday;
    String studentfirstname, studentlastname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_day);
        // The launching intent must carry extras, because getExtras returns null when there are
        // none and the next line reads from it.
        Bundle extras = getIntent().getExtras();
        studentfirstname = extras.getString("Name");
        textbday = findViewById(R.id.textbday);
        TextView quotes = findViewById(R.id.quotes);
        textbday.setText("Happy Birthday " +studentfirstname);
        // A marquee scrolls only while the view is selected and single-line, which is why these
        // three settings go together.
        textbday.setSelected(true);
        textbday.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textbday.setSingleLine(true);
        quotes.setText(" May your day be filled with the blessings of Love,Peace and Joy ");
    }
    /**
     * Starts SplashMain in a cleared new task, then again as a home-category intent with
     * CLEAR_TOP. It then finishes and calls System.exit(0), so the process ends right after the
     * launches are requested.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SplashMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        Intent startMain = new Intent(this, SplashMain.class);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
        System.exit(0);
    }

    /**
     * Runs when a new intent reaches this existing instance. If that intent has no extras, the
     * greeting stays as it was.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            studentfirstname = extras.getString("Name");
            textbday.setText("Happy Birthday " + studentfirstname);
            Log.d("TEMP", "First Name: " + studentfirstname);
            Log.d("TEMP", "Last Name: " + studentlastname);
        } else {
            Log.d("TEMP", "Extras are NULL");
        }
    }
}
