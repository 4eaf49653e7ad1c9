/*
 * Android dashboard for the admin role. On creation it copies a set of stored strings from the
 * default shared preferences into fields and installs the toolbar. After that it acts as a hub:
 * each public method that takes a View starts one other screen, with no extras attached, so each
 * target screen reads its own inputs. The options menu offers logout, which asks for confirmation,
 * clears the logged-in flag and opens MainActivity. Pressing back sends the user to the home
 * screen and ends the process.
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

public class DashBoardAdmin extends AppCompatActivity {
/**
 * Each of these string fields is filled once in onCreate from shared preferences, and none are
 * written back.
 */
String schoolCodeString;
    String schoolTeacherId;
    String schoolNameString;
    String schoolLoginUrlString;
    String parentLoginPageUrlString;
    String StudentProfileUrlString;
    String studentFeeUrl;
    Toolbar toolbar;
    String studentAssignmentUrl;
    /**
     * This is first set in onCreate with the application context and set again in the logout
     * handler. Both calls return the package's default preferences file.
     */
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
    ImageView notification;
    String circulars;
    String bulksms;
    String addEventUrl;
    String updateEventApp;
    String deleteEventApp;
    String delete_img_app;
    String delete_circulars_app;

    String jsonTeacherFileUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_admin);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Each read passes its own key as the default value, so a missing entry gives back the key
        // text and never null. For example, when no SCHOOLCODE is stored, schoolCodeString becomes
        // "SCHOOLCODE".
        schoolCodeString = prefs.getString("SCHOOLCODE","SCHOOLCODE");
        schoolTeacherId = prefs.getString("TEACHERID","TEACHERID");
        schoolNameString = prefs.getString("SCHOOLNAME","SCHOOLNAME");
        schoolLoginUrlString = prefs.getString("LOGINURL","LOGINURL");
        parentLoginPageUrlString = prefs.getString("PARENTLOGINURL","PARENTLOGINURL");
        StudentProfileUrlString = prefs.getString("STUDENTPROFILE","STUDENTPROFILE");
        studentFeeUrl = prefs.getString("FEEAMOUNTURL","FEEAMOUNTURL");
        studentAssignmentUrl = prefs.getString("ASSIGNMENTURL","ASSIGNMENTURL");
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
        jsonTeacherFileUp = prefs.getString("TEACHERFILEUPLOAD","TEACHERFILEUPLOAD");

        // The toolbar has to be installed with setSupportActionBar before getSupportActionBar is
        // called below. Otherwise that call would return null and the next two lines would throw.
        toolbar= findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle("Vision International School");
        // Logs the value read for the SMS key under the tag "SMS". If no value is stored, it logs
        // the key name itself.
        Log.d("SMS",jsonSmsReport);
    }


    // Go to the home screen and end the process
    @Override
    public void onBackPressed() {
        // ACTION_MAIN with CATEGORY_HOME resolves to the launcher. The launcher runs in its own
        // task, so FLAG_ACTIVITY_NEW_TASK is required to start it from here.
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
        finish();
        // System.exit ends the whole process, not just this activity. Any other activities in the
        // back stack go with it, and the next launch re-reads preferences from scratch.
        System.exit(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dash_board_menu, menu);
        // findItem returns null if the inflated menu has no action_logout item, and setTitle would
        // then throw.
        MenuItem item = menu.findItem(R.id.action_logout);
        // The title is wrapped in a font tag so it renders in black, whatever text colour the
        // theme gives menu items.
        item.setTitle(Html.fromHtml("<font color='#000000'>LOGOUT</font>"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Logout only opens a confirmation dialog. Returning true marks the click as handled, so
        // the superclass never sees it.
        if (id == R.id.action_logout) {
            buildDialog(R.style.DialogTheme,"Are You Sure Do you Want to logout");
            return true;

        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * animationSource is a style resource that is applied as the dialog window's animations, and s
     * is the message body. Nothing changes until the user chooses "Yes".
     */
    private void buildDialog(int animationSource, String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage(s);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs = PreferenceManager.getDefaultSharedPreferences(DashBoardAdmin.this);
                        SharedPreferences.Editor editor = prefs.edit();
                        // Clears the logged-in flag and stores "3" under idd. The chairman
                        // dashboard writes "5" under the same key.
                        editor.putBoolean("UserLoggedIn",false);
                        editor.putString("idd","3");
                        // commit writes synchronously, so the new values are already stored by the
                        // time MainActivity starts and reads them.
                        editor.commit();
                        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                        // MainActivity in the task instead of stacking a new copy over them.
                        Intent ii= new Intent(DashBoardAdmin.this, MainActivity.class);
                        // finish() drops this screen, so back from the login screen can't return
                        // to it.
                        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(ii);
                        finish();
                    }
                });
        // "No" has an empty listener, and the dialog simply closes with nothing changed.
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog dialog = builder.create();

        // The window exists once create() has run. Its animations must be set before show() for
        // the opening animation to use them.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();
    }
    /**
     * Each navigation method takes the View only to match the signature Android needs for an
     * onClick handler. The View is ignored, and the screen is started on top of this one.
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

    public void AttendanceTake(View view) {
        Intent i = new Intent(this,TakeAttendance.class);
        startActivity(i);
    }

    public void feeRep(View view) {
        Intent i = new Intent(this,feeSlider.class);
        startActivity(i);
    }

    /**
     * Opens timetableView, whereas the chairman dashboard's timetable opens TimetableViewNew.
     */
    public void timetable(View view) {
        Intent i = new Intent(this,timetableView.class);
        startActivity(i);
    }

    public void smsRep(View view) {
        Intent i = new Intent(this,smsReport.class);
        startActivity(i);
    }

    public void circular(View view) {
        Intent i = new Intent(this,SendCirculars.class);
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
    public void Sendstaffsms(View view) {
        Intent i = new Intent(this,ParticularSms.class);
        startActivity(i);
    }
    /**
     * Despite the method name, this opens StaffAttendance.
     */
    public void Classsms(View view) {
        Intent i = new Intent(this,StaffAttendance.class);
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
    public void UploadImagMultiple(View view) {
        Intent i = new Intent(this,UploadMultipleImage.class);
        startActivity(i);
    }
    public void atreport(View view) {
        Intent i = new Intent(this,AdminatReport.class);
        startActivity(i);
    }
    public void UploadFile(View view) {
        Intent i = new Intent(this,UploadFile.class);
        startActivity(i);
    }
    public void AssignmentUp(View view) {
        Intent i = new Intent(this,AdminAssignment.class);
        startActivity(i);
    }
    public void viewexams(View view) {
        Intent i = new Intent(this,ViewExamadmin.class);
        startActivity(i);
    }
    public void AppInstallmarks(View view) {
        Intent i = new Intent(this,ViewMarksAdmin.class);
        startActivity(i);
    }
    public void AppInstallDetails(View view) {
        Intent i = new Intent(this,AppInstallDetailsAdmin.class);
        startActivity(i);
    }
    public void AppInstallationDetails(View view) {
        Intent i = new Intent(this,AppInstallationCount.class);
        startActivity(i);
    }
    /**
     * Parent leave requests open LeaveRequestTeacher, and teacher leave requests (below) open
     * LeaveRequestAdmin.
     */
    public void ViewLeaveFromParents(View view) {
        Intent i = new Intent(this,LeaveRequestTeacher.class);
        startActivity(i);
    }

    public void ViewLeaveFromTeacher(View view) {
        Intent i = new Intent(this,LeaveRequestAdmin.class);
        startActivity(i);
    }
}
