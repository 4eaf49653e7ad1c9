/*
 * Lets a teacher file a leave request. Two picker fragments fill the from and to fields through
 * the date callbacks. The day count is either typed or filled by viewdays from those dates. Apply
 * checks that all four inputs are filled before uploadDetails posts them with Volley. A successful
 * reply is shown as a toast and clears the form, while a failure only closes the progress dialog.
 * Two more buttons open the list of all requests and the leave count screen, and every request
 * goes through the queue created in onCreate.
 */
package com.sellaza.school.visionschool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class TeacherLeaveRequest extends AppCompatActivity implements Datepickerdob.OnDateChangeListenerInterface,
        DatePickerFragment.OnDateChange {


    /**
     * Taken from the leaverequest preference and logged in onCreate. The upload in uploadDetails
     * posts to its own fixed address.
     */
    String url;
    //getting id
    String teacherIdString;
    String schoolNameString;
    String jsonClass;
    String jsonSection;
    String school_code;
    String mobile;

    TextView todate, Fromdate;
    EditText  days, reason;
    Button Apply,cancel,leavecount;
    Toolbar toolbar;
    private SharedPreferences prefs;
    AlertDialog.Builder builder;
    String leaverequest;
    String leaveall;
    String urls;
    // One queue serves every request of this screen; it is stopped when the screen is destroyed.
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_leave_request);
        requestQueue = Volley.newRequestQueue(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Each default repeats its key name, so an absent preference yields the key text itself.
        // For TEACHERID, that text is what uploadDetails sends as stu_id.
        teacherIdString = prefs.getString("TEACHERID", "TEACHERID");
        mobile = prefs.getString("mobile", "mobile");
        school_code = prefs.getString("school_code", "school_code");
        schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
        jsonClass = prefs.getString("jsonClass", "jsonClass");
        jsonSection = prefs.getString("jsonSection", "jsonSection");
        leaverequest=prefs.getString("leaverequest", "leaverequest");
        leaveall=prefs.getString("leaveall", "leaveall");
        url =leaverequest;
        Log.d("urls", url);

        Fromdate = findViewById(R.id.startdates);
        todate = findViewById(R.id.Enddates);
        days = findViewById(R.id.numberdays);
        reason = findViewById(R.id.reason);
        Apply = findViewById(R.id.apply);
        cancel= findViewById(R.id.cancel);
        leavecount=findViewById(R.id.count);

        toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(schoolNameString);

        Apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All four fields must be non-blank before any network work starts. The day count
                // is accepted as typed, and nothing here checks it against the two dates.
                if( !Fromdate.getText().toString().isEmpty() &&
                        !todate.getText().toString().isEmpty() &&
                        !days.getText().toString().isEmpty() &&
                        !reason.getText().toString().isEmpty())

                {
                    uploadDetails();
                }

                else {
                    // Every field gets an error mark when any one of them is empty, including
                    // fields that are already filled.
                    Fromdate.setError("From Date");
                    todate.setError("To Date");
                    days.setError("Enter Days");
                    reason.setError("Enter Reason");
                    Toast.makeText(TeacherLeaveRequest.this, "Please Enter All the Fields", Toast.LENGTH_LONG).show();
                }


            }
        });


        Fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDateChangeListenerr, the method of Datepickerdob's listener interface, is what
                // writes a chosen from date into its field.
                Datepickerdob datePickerFragment = new Datepickerdob();

                datePickerFragment.show(getSupportFragmentManager(), "datePicker");

            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDateChangeListener, from DatePickerFragment's OnDateChange, writes the to
                // date. Both pickers are shown under the same tag, datePicker.
                DatePickerFragment datePickerFragment = new DatePickerFragment();

                datePickerFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of all leave requests without finishing this screen.
                Intent intent=new Intent(TeacherLeaveRequest.this, LeaveRequestAll.class);
                startActivity(intent);
            }


        });
        leavecount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TeacherLeaveRequest.this, TeacherLeaveCount.class);
                startActivity(intent);
            }


        });

    }


    /**
     * Counts both end days. The millisecond gap is divided by one day, rounded, and then 1 is
     * added. Two days apart gives 172800000 / 86400000 = 2, plus 1, which is 3, and the same day
     * gives 1. Rounding absorbs an hour gained or lost to a clock change: 47 hours is 1.96, which
     * rounds to 2. An end one day before the start gives 0, and earlier ends give negative counts.
     */
    public int daysBetween(Date d1, Date d2) {
        return (int) (Math.round((d2.getTime() - d1.getTime()) / (double) DateUtils.DAY_IN_MILLIS) + 1);
    }

    @Override
    public void onDateChangeListenerr(String date) {
        Fromdate.setText(date);
    }
    @Override
    public void onDateChangeListener(String date) {
        todate.setText(date);
    }


    private void uploadDetails() {

        try {
            // Not cancelable. Both the success and the error listener dismiss it, so every
            // finished request unblocks the screen.
            final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://schoolportal.example/json_appvision/app_leave_parentold.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            //Disimissing the progress dialog
                            loading.dismiss();
                            //Showing toast message of the response
                            Toast.makeText(TeacherLeaveRequest.this, s, Toast.LENGTH_LONG).show();
                            Log.d("ell", s);

                            // The form is cleared only on success. On the error path the input is
                            // kept, so Apply can be pressed again.
                            Fromdate.setText("");
                            todate.setText("");
                            days.setText("");
                            reason.setText("");

                        }
                    },
                    new Response.ErrorListener() {
                        // Only the dialog is closed here, and the user gets no message.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            //Dismissing the progress dialog
                            loading.dismiss();
                        }
                    }) {

                //Creating parameters
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    //Creating parameters
                    String From_date = Fromdate.getText().toString().trim();
                    // Volley calls getParams when it builds the body. The fields are therefore
                    // read at send time, before onResponse clears them.
                    String To_date = todate.getText().toString().trim();
                    String numdays = days.getText().toString().trim();
                    String reason1 = reason.getText().toString().trim();
                    // Apostrophes are replaced with the text %27 before the map is built, and all
                    // other characters are left as typed.
                    reason1=reason1.replace("'", "%27");
                    Log.d("reason", reason1);

                    // Today's date, formatted as yyyy-MM-dd in the default locale, becomes the
                    // date field. It is separate from the chosen leave dates.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = new Date();
                    String currentDate = sdf.format(date);

                    //preparing params to send to web service
                    Map<String, String> params = new Hashtable<String, String>();
                    // A Hashtable rejects null values. Every value here is non-null because it
                    // comes from a text field, a formatted date or a preference read with a
                    // non-null default.
                    params.put("stu_id", teacherIdString);
                    params.put("date", currentDate);
                    params.put("num_days", numdays);
                    params.put("from_date", From_date);
                    params.put("to_date", To_date);
                    params.put("reason", reason1);

                    return params;
                }

            };

            //Adding request to the queue
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * Fills the day count from the two date fields with the inclusive rule of daysBetween. The
     * View argument is not read.
     */
    public void viewdays(View view) {
        SimpleDateFormat myFormat ;
        Calendar startCal;
        Calendar endCal;

        startCal = new GregorianCalendar();
        endCal = new GregorianCalendar();
        myFormat =
                new SimpleDateFormat("yyyy-MM-dd");

        try {
            startCal.setTime(myFormat.parse(Fromdate.getText().toString()));
            endCal.setTime(myFormat.parse(todate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            // If either field is empty or not in yyyy-MM-dd form, the parse fails and the day
            // count keeps its previous value.
            return;
        }

        System.out.println("Days= "+daysBetween(startCal.getTime(), endCal.getTime()));
        // daysBetween runs a second time here, with the same inputs as the printed value, so both
        // give the same count.
        String numberdays = String.valueOf(daysBetween(startCal.getTime(), endCal.getTime()));

        days.setText(numberdays);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
