/*
 * Shows a student's profile screen. onCreate reads the student id, class, section and year from
 * the launching intent and saves the last three to the default shared preferences. It then loads
 * the endpoint strings from preferences, wires the toolbar, navigation drawer and pull-to-refresh,
 * and starts the push-token upload, the profile load and the notification-count load. Each request
 * runs on its own AsyncTask, and its onPostExecute fills the text views or the badge on the main
 * thread. The public View handlers each open one feature screen with the id, tapping the avatar
 * picks and uploads a new photo, and the logout menu resets the login preferences and returns to
 * MainActivity.
 */
package com.sellaza.school.visionschool;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;

/**
 * Implements OnRefreshListener so the swipe layout bound in onCreate can call back into onRefresh
 * when the user pulls down.
 */
public class NextPage extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    Toolbar toolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Endpoint strings read from default preferences in onCreate; jsonStudentProfile is the base
     * address that loadProfile's request is built from.
     */
    String jsonStudentProfile, jsonAttendaceUrl, jsonAssignmentUrl, jsonCircularUrl, jsonNotesUrl, jsonDailayUrl, jsonExamTimeUrl;
    TextView fNameTextView, fatherTextView, motherTextView, dobTextView, genderTextView, addrTextView, mobileTextView, iDTextView, classTextView, sectionTextView;
    /**
     * Filled by loadProfile's onPostExecute for each array element, so with several elements each
     * pass overwrites the previous one and the views end up showing the last element.
     */
    String jsonStudentFirtName, jsonStudentLastName, jsonFatherName, jsonMotherName, jsonDob, jsonSex, jsonAddress, jsonMobileNumber, jsonClassName, jsonSectionName, jsonStudentId;
    String jsonStudentImage, id, jsonString, jsonSchoolName;

    /**
     * classString, sectionString and yearString come from the intent extras; mobile and
     * school_code come from preferences and are the two form fields uploadDetails posts.
     */
    String classString, sectionString, yearString, mobile, school_code, jsonLoginPageUrl, jsonParentLoginPage, exammarks, app_exam, leaverequest, leaveall, appointmentreq, appointmentall, assignmentImg, jsonGalleryUrl;
    TextView badge;
    /**
     * Reassigned in onCreate, onBackPressed and the logout handler, each time to the same default
     * preferences instance.
     */
    SharedPreferences prefs;
    /**
     * circleImageView and studentImage are both bound to R.id.studentImage, so they refer to the
     * same view.
     */
    CircleImageView circleImageView;
    ImageView studentImage, profile_id;
    /**
     * Holds the picked image from onActivityResult until convertToString compresses it, so
     * uploadImage only works after a pick has set it.
     */
    Bitmap bitmap;
    DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_page);
        circleImageView = findViewById(R.id.studentImage);
        // Tapping the avatar opens the image picker; the result comes back through
        // onActivityResult under the request code IMAGE.
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // All of the setup below, including toolbar, drawer, view binding and the loads, happens
        // only when the launching intent has extras; without them the layout shows with nothing
        // bound or loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id");
            classString = extras.getString("jsonClass");
            sectionString = extras.getString("jsonSection");
            yearString = extras.getString("jsonYear");

            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("jsonClass", classString);
            editor.putString("jsonSection", sectionString);
            editor.putString("jsonYear", yearString);
            // commit() writes synchronously, so the class, section and year are stored before
            // onCreate goes on to read the other keys.
            editor.commit();

            // Each value falls back to its own key name when missing, so an absent preference
            // shows up as that literal string, never null. A missing "jsonStudentProfile" makes
            // loadProfile() request "jsonStudentProfile?studentId=<id>".
            mobile = prefs.getString("mobile", "mobile");
            school_code = prefs.getString("school_code", "school_code");
            jsonSchoolName = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
            jsonLoginPageUrl = prefs.getString("jsonLoginPageUrl", "jsonLoginPageUrl");
            jsonParentLoginPage = prefs.getString("jsonParentLoginPage", "jsonParentLoginPage");
            jsonStudentProfile = prefs.getString("jsonStudentProfile", "jsonStudentProfile");
            jsonAttendaceUrl = prefs.getString("jsonAttendaceUrl", "jsonAttendaceUrl");
            jsonAssignmentUrl = prefs.getString("jsonAssignmentUrl", "jsonAssignmentUrl");
            jsonCircularUrl = prefs.getString("jsonCircularUrl", "jsonCircularUrl");
            jsonNotesUrl = prefs.getString("jsonNotesUrl", "jsonNotesUrl");
            jsonDailayUrl = prefs.getString("jsonDailayUrl", "jsonDailayUrl");
            jsonGalleryUrl = prefs.getString("jsonGalleryUrl", "jsonGalleryUrl");
            jsonExamTimeUrl = prefs.getString("jsonExamTimeUrl", "jsonExamTimeUrl");
            exammarks = prefs.getString("exammarks", "exammarks");
            app_exam = prefs.getString("app_exam", "app_exam");
            leaverequest = prefs.getString("leaverequest", "leaverequest");
            leaveall = prefs.getString("leaveall", "leaveall");
            appointmentreq = prefs.getString("appointmentreq", "appointmentreq");
            appointmentall = prefs.getString("appointmentall", "appointmentall");
            assignmentImg = prefs.getString("assignmentImg", "assignmentImg");
            toolbar = findViewById(R.id.toolbar_for_Me);
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            // getSupportActionBar() is non-null here because setSupportActionBar was just called
            // with the toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("Greenfield Academy");
            // The drawer fragment is found in the inflated layout and given its own id, the drawer
            // root view and the toolbar, so its toggle attaches to this toolbar.
            NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
            drawerFragment.setUp(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout), toolbar);
            mSwipeRefreshLayout = findViewById(R.id.swipeMovieHits);
            mSwipeRefreshLayout.setOnRefreshListener(this);

            fNameTextView = findViewById(R.id.fNameTextView);
            fatherTextView = findViewById(R.id.fatherNameTextView);
            motherTextView = findViewById(R.id.motherNameTextView);
            dobTextView = findViewById(R.id.dateOfBirthTextView);
            genderTextView = findViewById(R.id.sexTextView);
            addrTextView = findViewById(R.id.pAddressTextView);
            mobileTextView = findViewById(R.id.mobileTextView);
            iDTextView = findViewById(R.id.idTextView);
            classTextView = findViewById(R.id.classTextView);
            sectionTextView = findViewById(R.id.sectionTextView);
            studentImage = findViewById(R.id.studentImage);
            profile_id = findViewById(R.id.profile_id);
            badge = findViewById(R.id.badge);

            // The token task completes asynchronously, so its upload may finish before or after
            // the profile and count requests.
            onTokenproccess();
            // loadProfile() only schedules the request. Network and parse failures surface inside
            // its onPostExecute, not as these exceptions.
            try {
                loadProfile();
                loadNotificationCount();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Back acts only when preference "idd" is "1", which the logout handler in this class writes;
     * it then opens DashBoard with the stored name, mobile and school code. The superclass is
     * never called, so when "idd" is missing (default "idd") or anything else, the press does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String navlog = prefs.getString("idd", "idd");
        if (navlog.equals("1")) {
            Intent intent = new Intent(this, DashBoard.class);
            String name = prefs.getString("g_fname", "g_fname");
            String mobile = prefs.getString("mobile", "mobile");
            String school_code = prefs.getString("school_code", "school_code");
            intent.putExtra("g_fname", name);
            intent.putExtra("mobile", mobile);
            intent.putExtra("school_code", school_code);
            startActivity(intent);
        }
    }
    /**
     * Asks Firebase for the instance token. A failed task returns silently; a successful one
     * passes the token to sendToken from the completion callback, which runs on the main thread,
     * so the AsyncTask is started from there.
     */
    private void onTokenproccess() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // A successful task whose result is null throws NullPointerException here
                        // instead of sending.
                        String refreshedToken = Objects.requireNonNull(task.getResult()).getToken();
                        sendToken(refreshedToken);
                    }
                });
    }
    /**
     * Posts the student id, token, class and section as form data in the background. The reply, or
     * the exception message in its place, goes to an empty onPostExecute, so nothing on screen
     * reflects the outcome.
     */
    private void sendToken(final String token) {

        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("ids", id);
        map.put("token", token);
        map.put("class", classString);
        map.put("section", sectionString);
        AsyncTask<Void, Void, String> reqid = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String s;
                try {
                    s = new HttpRequest("https://schoolapp.example/json_appvision/updatetoken.php")
                            .prepare(HttpRequest.Method.POST)
                            .withData(map)
                            .sendAndReadString();
                } catch (Exception e) {
                    s = e.getMessage();
                }
                return s;
            }

            @Override
            protected void onPostExecute(String s) {
            }
        };
        reqid.execute();
    }

    //Notification count
    private void loadNotificationCount() throws IOException, JSONException {
        final HashMap<String, String> map = new HashMap<String, String>();
        // The form body carries only "ids" set to a single space; the student id travels in the
        // URL instead.
        map.put("ids"," ");
        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, String> reqid = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String s;
                try {
                    s = new HttpRequest("https://schoolapp.example/json_appvision/count_notification_teacher.php?id="+id)
                            .prepare(HttpRequest.Method.POST)
                            .withData(map)
                            .sendAndReadString();
                } catch (Exception e) {
                    s = String.valueOf(e.getMessage());
                }
                return s;
            }

            @Override
            protected void onPostExecute(final String s) {
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    // Starts at "0" so an empty "data" array hides the badge; with several
                    // elements the last count wins. Example: {"data":[{"count":"3"}]} shows "3"
                    // and starts the blink.
                    String count = "0";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                         count = jsonObject.getString("count");
                    }
                    if (mSwipeRefreshLayout.isRefreshing()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    badge.setText(count);
                    if (count.equals("0")) {
                        badge.setVisibility(View.GONE);
                    } else {
                        badge.setVisibility(View.VISIBLE);
                        // Alpha goes from 1 to 0 over 200 ms, then plays in reverse, repeating
                        // forever: a 400 ms blink cycle until the badge is tapped.
                        Animation anim = new AlphaAnimation(1.0f, 0.0f);
                        anim.setDuration(200);
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setRepeatCount(Animation.INFINITE);
                        anim.setRepeatMode(Animation.REVERSE);
                        badge.startAnimation(anim);
                        // The listener is set only for a nonzero count. The tap stops the blink
                        // and opens the notification list for this id, and a later "0" hides the
                        // badge without removing the listener.
                        badge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                v.clearAnimation();
                                Intent notification = new Intent(getApplicationContext(), NotificationNewLoad.class);
                                notification.putExtra("id",id);
                                startActivity(notification);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        reqid.execute();
    }

    @Override
    public void onRefresh() {
        // Reloads the profile and the badge count into this screen; the count stops the spinner.
        try {
            loadProfile();
            loadNotificationCount();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_board_menu, menu);
        // Html.fromHtml wraps the title in a font tag so the logout item is drawn black regardless
        // of the menu theme.
        menu.findItem(R.id.action_logout).setTitle(Html.fromHtml("<font color='#000000'>LOGOUT</font>"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id is the menu item id and hides the student id field inside this method.
        int id = item.getItemId();
        if (id == R.id.action_logout) {
            buildDialog(R.style.DialogTheme, "Are You Sure Do you Want to logout");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a Yes/No logout confirmation; animationSource is a style resource used as the dialog
     * window's animation. No just closes the dialog.
     */
    private void buildDialog(int animationSource, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Logout");
        builder.setMessage(message);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                prefs = PreferenceManager.getDefaultSharedPreferences(NextPage.this);
                SharedPreferences.Editor editor = prefs.edit();
                // Clears the logged-in flag and sets "idd" to "1", the value onBackPressed checks
                // before going to the dashboard. apply() writes in the background, so the activity
                // switch does not wait for the disk.
                editor.putBoolean("UserLoggedIn", false);
                editor.putString("idd", "1");
                editor.apply();
                Intent intent = new Intent(NextPage.this, MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task, and
                // finish() then drops this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                NextPage.this.finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        // The window is read after create() and before show(), so the animation style is in place
        // when the dialog first appears.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();
    }

    /**
     * Posts school_code and mobile with Volley behind a progress dialog. Any server response
     * dismisses the dialog and opens MainActivity with CLEAR_TOP; an error only dismisses the
     * dialog and leaves this screen as it is.
     */
    private void uploadDetails() {

        // The last two false arguments make the dialog non-indeterminate and not cancelable, so
        // only the Volley callbacks can close it.
        final ProgressDialog loading = ProgressDialog.show(this, "Processing...", "Please wait for a moment...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://schoolapp.example/json_appvision/RegDelete.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();

                        Intent mainActivity = new Intent(NextPage.this, MainActivity.class);
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainActivity);
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();
                //Adding parameters
                params.put("school_code", school_code);
                // Hashtable rejects null values; both fields are read with getString and non-null
                // defaults in onCreate.
                params.put("mobile", mobile);
                //returning parameters
                return params;
            }
        };
        //Adding the string request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Each of these public handlers takes one View, ignores it, starts one feature screen and
     * passes the student id as extra "id"; they differ only in the target class.
     */
    public void viewProfileActivity(View view) {
        Intent viewProfileIntent = new Intent(getApplicationContext(), ViewStudentAttendance.class);
        viewProfileIntent.putExtra("id", id);
        startActivity(viewProfileIntent);
    }

    public void viewFeeDetails(View view) {
        Intent viewProfileIntent = new Intent(getApplicationContext(), ViewStudentFeeDetails.class);
        viewProfileIntent.putExtra("id", id);
        startActivity(viewProfileIntent);
    }

    public void viewAssignmentsMethod(View view) {
        Intent viewProfileIntent = new Intent(getApplicationContext(), AssignmentMenu.class);
        viewProfileIntent.putExtra("id", id);
        startActivity(viewProfileIntent);
    }

    public void viewParentMeet(View view) {
        Intent viewProfileIntent = new Intent(getApplicationContext(), ParentToMeet.class);
        viewProfileIntent.putExtra("id", id);
        startActivity(viewProfileIntent);
    }

    public void viewAssignmentsUpdates(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), AssignmentImages.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }


    /**
     * Opens ViewCircularsMenuAll, while ViewCircularsFromAdmin below opens ViewCircularsMenu.
     */
    public void ViewCircularsFromAdmin1(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), ViewCircularsMenuAll.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void ViewPhotosFromAdmin(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), AllGallery.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void ViewCircularsFromAdmin(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), ViewCircularsMenu.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void viewAllTheNotesGivenByTeachers(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), NotesFromTeacherMenu.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void viewStudentDailyTimeTable(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), DailyStudentTimeTable.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void ViewExamTimeTabkle(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), ExamTimeTableMenu.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void ViewExamMarksByTeacher(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), ExamMarksMenu.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void ViewCalenderFromAdmin(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), calendarWeb.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void viewLeavesMethod(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), LeaveRequestPare.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void viewAllTheAppointments(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), AppointmentRequest.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void onlineclas(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), OnlineClass.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }

    public void onlineexam(View view) {
        Intent viewAssignIntent = new Intent(getApplicationContext(), OnlineExam.class);
        viewAssignIntent.putExtra("id", id);
        startActivity(viewAssignIntent);
    }



    //Parsing JSON

    private void loadProfile() throws IOException, JSONException {
        // Builds the profile request from jsonStudentProfile plus the studentId query; the form
        // body, as in loadNotificationCount, holds only "ids" set to a single space.
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("ids"," ");
        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, String> reqid = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String s;
                try {
                    s = new HttpRequest(jsonStudentProfile + "?studentId=" + id)
                            .prepare(HttpRequest.Method.POST)
                            .withData(map)
                            .sendAndReadString();
                } catch (Exception e) {
                    // On any exception the message text (or "null") becomes the result.
                    // onPostExecute then fails to parse it as JSON and shows the connection alert.
                    s = String.valueOf(e.getMessage());
                }
                return s;
            }

            @Override
            protected void onPostExecute(final String s) {
                // Expects {"studentProfile":[{...}]}. A missing array or any of the twelve keys
                // read below throws and takes the alert path, while an empty array leaves the
                // views unchanged with no alert.
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    JSONArray jsonArray = jsonObj.getJSONArray("studentProfile");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        jsonStudentFirtName = jsonObject.getString("first_name");
                        jsonStudentLastName = jsonObject.getString("last_name");
                        jsonFatherName = jsonObject.getString("father_name");
                        jsonMotherName = jsonObject.getString("mother_name");
                        jsonDob = jsonObject.getString("dob");
                        jsonSex = jsonObject.getString("sex");
                        jsonAddress = jsonObject.getString("paddress");
                        jsonMobileNumber = jsonObject.getString("mobile");
                        jsonClassName = jsonObject.getString("class");
                        jsonSectionName = jsonObject.getString("section");
                        jsonStudentImage = jsonObject.getString("final_file");
                        jsonStudentId = jsonObject.getString("id");


                        // The first and last names are joined with " .", so first "A" and last "B"
                        // display as "A .B".
                        fNameTextView.setText(jsonStudentFirtName + " ." + jsonStudentLastName);
                        fatherTextView.setText("Father Name   : " + jsonFatherName);
                        motherTextView.setText("Mother Name   : " + jsonMotherName);
                        dobTextView.setText("Date Of Birth : " + jsonDob);
                        genderTextView.setText("Gender        : " + jsonSex);
                        addrTextView.setText("Address       : " + jsonAddress);
                        mobileTextView.setText("Phone Number  : " + jsonMobileNumber);
                        iDTextView.setText("ID Number  : " + jsonStudentId);
                        classTextView.setText(jsonClassName);
                        sectionTextView.setText(jsonSectionName);

                    }
                } catch (JSONException e) {
                    // Any parse failure, including the exception text from doInBackground, shows a
                    // non-cancelable alert whose only button leaves the app.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(NextPage.this)
                            .setTitle("Alert!!")
                            .setMessage("Please check  the  Internet connection")
                            .setCancelable(false)
                            .setPositiveButton(" EXIT ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The home intent starts before finish() and System.exit(0),
                                    // so the launcher comes forward as this screen closes and the
                                    // process ends.
                                    Intent a = new Intent(Intent.ACTION_MAIN);
                                    a.addCategory(Intent.CATEGORY_HOME);
                                    a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(a);
                                    finish();
                                    System.exit(0);

                                }
                            });
                    AlertDialog b = dialog.create();
                    b.show();
                    e.printStackTrace();

                }

            }
        };

        reqid.execute();

    }


    private void selectImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, IMAGE);
    }

    /**
     * Needs bitmap to be set. It compresses to JPEG at quality 20 of 100 into memory, then
     * Base64-encodes with DEFAULT flags, which break the output into lines.
     */
    private String convertToString() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,20,byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Request code for the picker; onActivityResult compares against it so results from other
     * requests are ignored.
     */
    private static final int IMAGE = 20;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data is handled; a cancelled pick leaves the avatar
        // and bitmap unchanged.
        if (requestCode== IMAGE && resultCode == RESULT_OK && data != null){
            Uri file = data.getData();
            try {
                // The full image is decoded before both display and upload; an IOException is
                // logged and skips both.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),file);
                circleImageView.setImageBitmap(bitmap);
                uploadImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the student id and the encoded image through the Retrofit interface with enqueue, so
     * the request runs off the main thread and its callbacks come back on the main thread.
     */
    private void uploadImage(){
        String image = convertToString();
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        retrofit2.Call<Img_Pojo> call = apiInterface.uploadImage(id,image);
        // Shows the student id as a toast before the upload is queued.
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
        call.enqueue(new Callback<Img_Pojo>() {
            @Override
            public void onResponse(retrofit2.Call<Img_Pojo> call, retrofit2.Response<Img_Pojo> response) {
                Img_Pojo body = response.body();
                // onResponse runs for every HTTP status, so the success toast appears whenever the
                // server answers; body() is null for non-2xx replies, and this line then logs
                // "null".
                Log.d("Server Response",""+(body != null ? body.getResponse() : null));

                Toast.makeText(NextPage.this, "success", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(retrofit2.Call<Img_Pojo> call, Throwable t) {
                // A network failure is only logged: no toast appears, and the avatar keeps showing
                // the picked image.
                Log.d("Server Response",t.toString());
            }
        });
    }
}
