/*
 * Android dashboard for the chairman role, built like the admin dashboard with a smaller set of
 * screens. onCreate copies stored strings from the default shared preferences into fields and
 * installs the toolbar. The public View-taking methods each start one screen with no extras.
 * Logout confirms in a dialog, then marks the user logged out and returns to MainActivity. Back
 * sends the user home and ends the process.
 */
package com.sellaza.school.visionschool;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class DashBoardChairman extends AppCompatActivity {
    /**
     * These fields are filled once in onCreate. Unlike the admin dashboard, no teacher id or
     * teacher file upload entry is read here.
     */
    String schoolCodeString;
    String schoolNameString;
    String schoolLoginUrlString;
    String parentLoginPageUrlString;
    String StudentProfileUrlString;
    String studentFeeUrl;
    String studentAssignmentUrl;
    Toolbar toolbar;
    SharedPreferences prefs;
    String jsonStuAll;
    String jsonStuViewAll;
    String jsonSection;

    String jsonattRep;
    String jsonTeachTotUrl;
    String jsonteachViewUrl;
    String jsonFeeRep;
    String jsonAttCons;
    String jsonAttDetail;
    String jsonDailyTimeTablePageUrl;
    String jsonSmsReport;
    String jsonCircular;
    String jsonTeacherUpload;
    String jsonSendIndi;
    ImageView noti;
    String circulars;
    String bulksms;
    String addEventUrl;
    String updateEventApp;
    String deleteEventApp;
    String delete_img_app;
    String delete_circulars_app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_chairman);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Every read uses its key as the default value, so a missing entry yields the key text
        // rather than null. For example, an absent FEE entry makes jsonFeeRep equal "FEE".
        schoolCodeString = prefs.getString("SCHOOLCODE", "SCHOOLCODE");

        schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
        schoolLoginUrlString = prefs.getString("LOGINURL", "LOGINURL");
        parentLoginPageUrlString = prefs.getString("PARENTLOGINURL", "PARENTLOGINURL");
        StudentProfileUrlString = prefs.getString("STUDENTPROFILE", "STUDENTPROFILE");
        studentFeeUrl = prefs.getString("FEEAMOUNTURL", "FEEAMOUNTURL");
        studentAssignmentUrl = prefs.getString("ASSIGNMENTURL", "ASSIGNMENTURL");
        jsonStuAll = prefs.getString("STUDENTURL","STUDENTURL");
        jsonStuViewAll = prefs.getString("STUVIEW","STUVIEW");
        jsonattRep = prefs.getString("STUATT","STUATT");
        jsonTeachTotUrl = prefs.getString("TEACH","TEACH");
        jsonteachViewUrl = prefs.getString("TEACHVI","TEACHVI");
        jsonFeeRep = prefs.getString("FEE","FEE");
        jsonAttCons = prefs.getString("CONS","CONS");
        jsonAttDetail = prefs.getString("DETAIL","DETAIL");
        jsonDailyTimeTablePageUrl = prefs.getString("DAILYTIMETABLEURL","DAILYTIMETABLEURL");
        jsonSmsReport = prefs.getString("SMS","SMS");
        jsonCircular = prefs.getString("CIRCULAR","CIRCULAR");
        jsonTeacherUpload = prefs.getString("TEACHERUPLOAD","TEACHERUPLOAD");
        jsonSendIndi= prefs.getString("SMSSEND","SMSSEND");
        circulars= prefs.getString("circulars","circulars");
        bulksms= prefs.getString("bulksms","bulksms");
        addEventUrl= prefs.getString("addEvent","addEvent");
        updateEventApp= prefs.getString("updateEventApp", "updateEventApp");
        deleteEventApp= prefs.getString("deleteEventApp", "deleteEventApp");
        delete_img_app= prefs.getString("delete_img_app", "delete_img_app");
        delete_circulars_app= prefs.getString("delete_circulars_app", "delete_circulars_app");

        // setSupportActionBar must come first, or getSupportActionBar below returns null and the
        // title calls throw.
        toolbar= findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("Vision International School");

        Log.d("SMS",jsonSmsReport);


    }
    // Go to the home screen and end the process
    @Override
    public void onBackPressed() {
        // The home intent needs FLAG_ACTIVITY_NEW_TASK because the launcher lives in another task.
        // System.exit afterwards kills the whole process, including any screens still on the back
        // stack.
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
        finish();
        System.exit(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dash_board_menu, menu);
        // This relies on the menu resource containing action_logout; otherwise findItem returns
        // null and setTitle throws.
        MenuItem item = menu.findItem(R.id.action_logout);
        item.setTitle(Html.fromHtml("<font color='#000000'>LOGOUT</font>"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Logout goes through a confirmation dialog. Returning true stops the superclass from also
        // handling the click.
        if (id == R.id.action_logout) {
            buildDialog(R.style.DialogTheme,"Are You Sure Do you Want to logout");
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The style resource in animationSource becomes the dialog window's animations, and s is shown
     * as the message.
     */
    private void buildDialog(int animationSource, String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage(s);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs = PreferenceManager.getDefaultSharedPreferences(DashBoardChairman.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Clears the logged-in flag and stores "5" under idd; the admin dashboard
                        // writes "3" to the same key. commit is synchronous, so MainActivity reads
                        // the updated values.
                        editor.putBoolean("UserLoggedIn",false);
                        editor.putString("idd","5");
                        editor.commit();
                        // CLEAR_TOP unwinds to an existing MainActivity in the task rather than
                        // adding another copy on top.
                        Intent ii= new Intent(DashBoardChairman.this, MainActivity.class);
                        // finish() drops this screen, so back from the login screen can't return
                        // to it.
                        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(ii);
                        finish();
                    }
                });
        // Choosing "No" only closes the dialog and leaves the stored login state untouched.
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dialog = builder.create();

        // The window animations have to be assigned after create() and before show() to affect how
        // the dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();
    }
    /**
     * Each navigation handler ignores its View argument and simply starts the named screen on top
     * of this dashboard.
     */
    public void Students(View view) {
        Intent i = new Intent(this,TotalStudents.class);
        startActivity(i);
    }

    public void teacher(View view) {
        Intent i = new Intent(this,TotalTeacher.class);
        startActivity(i);
    }

    public void AttendanceReport(View view) {
        Intent i = new Intent(this,AttendanceOverallRep.class);
        startActivity(i);
    }

    public void feeRep(View view) {
        Intent i = new Intent(this,feeSlider.class);
        startActivity(i);
    }

    public void timetable(View view) {
        // Unlike the admin dashboard, this opens TimetableViewNew.
        Intent i = new Intent(this,TimetableViewNew.class);
        startActivity(i);
    }

    public void smsRep(View view) {
        Intent i = new Intent(this,smsReport.class);
        startActivity(i);
    }

    public void circular(View view) {
        // Opens SendCircularsTab, where the admin dashboard's circular handler opens
        // SendCirculars.
        Intent i = new Intent(this,SendCircularsTab.class);
        startActivity(i);
    }

    public void classwiseRep(View view) {
        Intent i = new Intent(this,classRepSlider.class);
        startActivity(i);
    }

    public void UploadImag(View view) {
        Intent i = new Intent(this,UploadImageMulTab.class);
        startActivity(i);
    }

    public void smsAll(View view) {
        Intent i = new Intent(this,smsAll.class);
        startActivity(i);
    }

    public void addEventAll(View view) {
        Intent i = new Intent(this,addEvent.class);
        startActivity(i);
    }
    public void calendarAll(View view) {
        Intent i = new Intent(this,calendarWeb.class);
        startActivity(i);
    }
    public void appointmentAll(View view) {
        Intent i = new Intent(this,AppointmentAdminApprove.class);
        startActivity(i);
    }
    /**
     * This is the last handler. The chairman dashboard has no attendance taking, uploads other
     * than images, exams, marks, install details or leave screens.
     */
    public void UploadImagMultiple(View view) {
        Intent i = new Intent(this,UploadMultipleImage.class);
        startActivity(i);
    }
}
