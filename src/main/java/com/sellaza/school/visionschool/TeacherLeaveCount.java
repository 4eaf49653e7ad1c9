/*
 * Shows how many days of leave the signed-in teacher has. onCreate reads the teacher id and school
 * name from default shared preferences and puts the school name in the toolbar title. It then
 * builds the request address with the teacher id as a query parameter and calls loadLeaveCount.
 * That method sends the request on a background thread, parses the reply on the main thread and
 * writes the count into the label. A failed request or a reply that is not the expected JSON leads
 * to a blocking alert whose only button opens the home screen.
 */
package com.sellaza.school.visionschool;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherLeaveCount extends AppCompatActivity {

    /**
     * Built in onCreate before loadLeaveCount runs, and read from the task's background thread.
     */
    String url;
    String  teacherIdString;
    String schoolCodeString;
    String schoolNameString;
    Toolbar toolbar;
    SharedPreferences prefs;
    TextView leaveCountView;
     /**
      * Holds the last numdays value parsed from the reply, and stays null until a reply is
      * handled.
      */
     String  leaveCount;

    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_leave_count);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Each default equals its own key, so a missing teacher id puts the literal text TEACHERID
        // into the query string.
        teacherIdString = prefs.getString("TEACHERID", "TEACHERID");
        schoolCodeString = prefs.getString("school_code", "school_code");
        schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
        toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(schoolNameString);
        leaveCountView=findViewById(R.id.leavecount);

        url ="https://schoolportal.example/json_appvision/teacherleavecounts.php?teachid="+teacherIdString;
        try {
            loadLeaveCount();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The parent call finishes this screen first. A new dashboard is then started, so back
        // always lands on the dashboard and not on whatever screen opened this one.
        super.onBackPressed();
        Intent intent = new Intent(TeacherLeaveCount.this, DashBoardTeacher.class);
        startActivity(intent);
    }

    private void loadLeaveCount() throws IOException, JSONException {

        final HashMap<String, String> map = new HashMap<>();
        // The POST body holds only this placeholder field, and the teacher id travels only in the
        // query string of url.
        map.put("ids", " ");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = null;
                try {
                    result = new HttpRequest(url).prepare(HttpRequest.Method.POST).withData(map).sendAndReadString();

                } catch (Exception e) {
                    // A failure becomes the exception message (the text null when there is none).
                    // That text then fails JSON parsing in onPostExecute, so it ends in the alert.
                    result = String.valueOf(e.getMessage());
                }
                return result;
            }

            protected void onPostExecute(String result) {
                try {
                    JSONObject response = new JSONObject(result);
                    JSONArray arrayresult = response.getJSONArray("LeaveCount");
                    // Each entry overwrites leaveCount, so with several entries only the last
                    // numdays is shown. With an empty array the label shows the word null.
                    for (int i = 0; i < arrayresult.length(); i++) {
                        JSONObject ob = arrayresult.getJSONObject(i);
                        leaveCount = ob.getString("numdays");
                    }
                    leaveCountView.setText("Leave Counts  : "+leaveCount);
                } catch (JSONException e) {
                    // Reached whenever the reply is not a JSON object, lacks LeaveCount, or has an
                    // entry without numdays, and not only when the connection is lost.
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            TeacherLeaveCount.this).setTitle("Alert!!")
                            .setMessage("Please check  the  Internet connection").setCancelable(false)
                            .setPositiveButton(" EXIT ", new DialogInterface.OnClickListener() {
                                // The dialog is not cancelable, so this button is the only way to
                                // close it. It opens the home screen in a new task and does not
                                // finish this activity.
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            }).create();

                    alertDialog.show();
                    e.printStackTrace();
                }
            }
        }.execute();
    }

}
