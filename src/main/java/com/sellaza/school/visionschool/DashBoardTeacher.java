/*
 * Gives a teacher a home screen that shows the school name from the saved login and starts one of
 * three screens per tile. No extras are passed, so each of those screens works only from its own
 * sources, such as the shared preferences.
 */
package com.sellaza.school.visionschool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * A teacher's home: one tile each for attendance, online classes and leave requests.
 */
public class DashBoardTeacher extends AppCompatActivity {
    Toolbar toolbar;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_teacher);
        // These are the default preferences where the login screen stored every field of the user
        // object.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // Shows the user's "SCHOOLNAME" field. If the field is absent, the literal "SCHOOLNAME" is
        // shown.
        getSupportActionBar().setTitle(prefs.getString("SCHOOLNAME", "SCHOOLNAME"));
    }

    /** Bound by android:onClick in activity_dash_board_teacher, like the other dashboards' tiles. */
    public void attendance(View view) {
        startActivity(new Intent(this, Atttendance.class));
    }

    /**
     * Like attendance, it starts its screen without extras.
     */
    public void onlineClass(View view) {
        startActivity(new Intent(this, TeacherOnlineClass.class));
    }

    public void leaveRequest(View view) {
        startActivity(new Intent(this, TeacherLeaveRequest.class));
    }
}
