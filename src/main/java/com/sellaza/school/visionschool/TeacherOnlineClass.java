/*
 * Lets a teacher schedule an online class. onCreate reads school and teacher values from
 * preferences, wires pickers for a date, a start time and an end time, and calls getData. The
 * reply to getData fills a class spinner and a section spinner, and choosing an entry copies its
 * text into the label beside it. The JSON arrays from that reply are kept in fields so getName and
 * getSection can look up the entry at a spinner position. Submit checks two text fields and the
 * three picked values. uploadDetails then posts them, with the class and section labels, through
 * the screen's Volley queue.
 */
package com.sellaza.school.visionschool;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherOnlineClass extends AppCompatActivity implements
        Datepickerdob.OnDateChangeListenerInterface, TimePickerFragment.OnTimeChange, Timepickerdob.OnTimeChangeEnd{


    String jsonString = "";
    String jsonSchoolName = "";

    //getting id
    String teacherIdString;
    String schoolCodeString;
    String schoolNameString;

    EditText message, subject, subjects;
    Spinner classSpinner,sectionSpinner;
    /**
     * Filled once from the getData reply and handed to the spinner adapters. Their order matches
     * classArray and sectionArray, which is what lets one position index both.
     */
    private ArrayList<String> classTitles,sections;
    /**
     * Null until the getData reply arrives. The spinners have no adapter before then, so no
     * selection can reach getName or getSection earlier.
     */
    private JSONArray classArray,sectionArray;

    String delete_circulars_app, delete_assign_app;
    Button submit, viewall;
    String jsonAssign, jsonCircular;
    String circulars;
    Toolbar toolbar;
    SharedPreferences prefs;
    private TextView dates;
    private TextView times;
    private TextView timeend;
    EditText editText;
    EditText editTextsub;
    private TextView textViewName,textViewsection;
    // One queue serves every request of this screen; it is stopped when the screen is destroyed.
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_online_class);
        requestQueue = Volley.newRequestQueue(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Each default repeats its key name, so an absent preference yields the key text itself.
        schoolCodeString = prefs.getString("SCHOOLCODE", "SCHOOLCODE");
        schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
        jsonCircular = prefs.getString("CIRCULAR", "CIRCULAR");
        circulars = prefs.getString("circulars", "circulars");
        teacherIdString = prefs.getString("TEACHERID", "TEACHERID");
        delete_circulars_app = prefs.getString("delete_circulars_app", "delete_circulars_app");

        message = findViewById(R.id.mess);
        subject = findViewById(R.id.sub);
        subjects = findViewById(R.id.sub1);
        submit = findViewById(R.id.button_submit);
        viewall = findViewById(R.id.button_viewcirc);
        dates = findViewById(R.id.date);
        times = findViewById(R.id.timer);
        timeend = findViewById(R.id.timerend);


        //set toolbar to activity
        toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(schoolNameString);

        classTitles = new ArrayList<String>();
        classSpinner = findViewById(R.id.spinnerclass);
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // textViewName is looked up after this listener is set. That works because the
                // first selection can only happen once fillSpinners sets an adapter, after
                // onCreate has returned.
                textViewName.setText(getName(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        textViewName = findViewById(R.id.textViewName);
        sections = new ArrayList<String>();
        sectionSpinner = findViewById(R.id.spinnerclass1);
        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSection returns an empty string when the position has no matching entry, and
                // that empty text is what upload then sends as the section.
                textViewsection.setText(getSection(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // getData only queues the request. Volley delivers the reply on the main thread, so it is
        // handled after onCreate returns, and by then textViewsection has been found on the next
        // line.
        getData();
        textViewsection = findViewById(R.id.textViewNamesection);
        dates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDateChangeListenerr writes the chosen date into this field.
                Datepickerdob datePickerFragment = new Datepickerdob();

                datePickerFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OnTimeSetListenerr fills the start-time field, and OnTimeSetListener fills the
                // end-time field.
                TimePickerFragment newFragment = new TimePickerFragment();
                newFragment.show(getSupportFragmentManager(), "TimePicker");
            }
        });
        timeend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timepickerdob newFragment = new Timepickerdob();
                newFragment.show(getSupportFragmentManager(), "TimePicker");
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Class and section are not part of this check. If the lists never loaded, their
                // labels stay empty and are sent as empty strings.
                if (!subjects.getText().toString().isEmpty() &&
                        !subject.getText().toString().isEmpty() &&
                        !dates.getText().toString().isEmpty() &&
                        !times.getText().toString().isEmpty() &&
                        !timeend.getText().toString().isEmpty())  {
                    uploadDetails();
                }
                else {
                    // All five fields get an error mark whenever any one of them is empty.
                    subject.setError("Enter Subject");
                    subjects.setError("Enter Exam Type");
                    dates.setError("Enter Date");
                    times.setError("Enter Start Time");
                    timeend.setError("Enter End Time");

                    Toast.makeText(TeacherOnlineClass.this, "Please Enter All Fields", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    private void getData() {
        try

        {
            // Built without a method argument, so it is a GET with no parameters. The lists
            // therefore do not depend on the teacher or the school.
            StringRequest stringRequest = new StringRequest("https://schoolportal.example/json_appvision//newSectionOnly.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.e("responce", response);
                            try {
                                JSONObject j = new JSONObject(response);
                                // Both arrays must be present. If either is missing, the
                                // JSONException is only logged and both spinners stay empty.
                                sectionArray = j.getJSONArray("Section");
                                classArray = j.getJSONArray("Classes");
                                fillSpinners(sectionArray,classArray);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // String.valueOf turns a missing error message into the text null
                            // instead of failing.
                            Toast.makeText(TeacherOnlineClass.this, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                        }

                    });
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * j holds section objects and k holds class objects. Each list grows by one entry per object,
     * so position n in a list matches index n in its array. A missing key throws before any
     * adapter is set, and getData only logs it. Setting an adapter on a non-empty spinner selects
     * its first entry, which fires the listener and fills the label without a tap.
     */
    private void fillSpinners( JSONArray j,  JSONArray k) throws JSONException {
        //Traversing through all the items in the json array
        for (int i = 0; i < j.length(); i++) {
            //Getting json object
            JSONObject json = j.getJSONObject(i);
            sections.add(json.getString("section"));

        }
        for (int i = 0; i < k.length(); i++) {
            //Getting json object
            JSONObject json = k.getJSONObject(i);
            classTitles.add(json.getString("class_title"));

        }

//Creating new spinner Adapter
        ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(TeacherOnlineClass.this, android.R.layout.simple_spinner_dropdown_item, sections);
        ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(TeacherOnlineClass.this, android.R.layout.simple_spinner_dropdown_item, classTitles);
//Adding the adapter to spinner
        sectionSpinner.setAdapter(sectionAdapter);
        classSpinner.setAdapter(classAdapter);

    }

    //Returns the class title at the given position

    private String getName(int position){
        // Stays empty when the position is outside classArray or the entry lacks class_title,
        // because org.json reports both cases as a JSONException.
        String name = "";
        try {
            //Getting object of given index
            JSONObject json = classArray.getJSONObject(position);
            //Fetching name from that object
            name = json.getString("class_title");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Returning the name


        return name;
    }

    //Returns the section at the given position
    private String getSection(int position) {

        String section = "";
        try {
            // Same rule as getName: an out-of-range position or a missing section key leaves the
            // empty string.
            JSONObject json = sectionArray.getJSONObject(position);
            section = json.getString("section");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return section;
    }

    /**
     * This method is not part of the spinner listener interface. It clears the section label only
     * when it is called directly, while the section spinner's own onNothingSelected leaves the
     * label unchanged.
     */
    public void onNothingSelected1(AdapterView<?> parent) {
        textViewsection.setText("");
    }


    @Override
    public void onDateChangeListenerr(String date) {
        // The submit check needs this text to be non-empty, and uploadDetails sends it as given.
        dates.setText(date);
    }

    @Override
    public void OnTimeSetListenerr(String time) {
        // Text written here is sent as time, and text written by OnTimeSetListener is sent as
        // endtime.
        times.setText(time);

    }
    @Override
    public void OnTimeSetListener(String time) {
        timeend.setText(time);

    }


    private void uploadDetails() {

        try {
            // Not cancelable, so the screen stays blocked until one of the two listeners dismisses
            // it.
            final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://schoolportal.example/json_appvision/addonlinetimetable.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            //Disimissing the progress dialog
                            loading.dismiss();
                            //Showing toast message of the response
                            Toast.makeText(TeacherOnlineClass.this, s, Toast.LENGTH_LONG).show();

                            // Success clears the date, both times and both text fields, but keeps
                            // the spinner choices and their labels for the next entry.
                            dates.setText("");
                            times.setText("");
                            subject.setText("");
                            subjects.setText("");
                            timeend.setText("");


                        }


                    },



                    new Response.ErrorListener() {
                        // On error the inputs stay filled, so Submit can be pressed again after
                        // the toast.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            //Dismissing the progress dialog
                            loading.dismiss();

                            //Showing toast
                            Toast.makeText(TeacherOnlineClass.this, String.valueOf(volleyError.getMessage()), Toast.LENGTH_LONG).show();
                        }
                    }) {

                //Creating parameters
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    //Creating parameters
                    String subjectText = subject.getText().toString().trim();
                    // The second text field, whose empty-field error asks for an exam type, is
                    // sent under the key path.
                    String path = subjects.getText().toString().trim();
                    String date = dates.getText().toString().trim();
                    String time = times.getText().toString().trim();
                    String timend = timeend.getText().toString().trim();
                    // Class and section come from the labels filled by the spinner listeners, not
                    // from the spinners themselves.
                    String classs = textViewName.getText().toString().trim();
                    String sec = textViewsection.getText().toString().trim();

                    Log.e("subject", subjectText);
                    Log.e("path", path);
                    Log.e("endtime", timend);
                    Log.e("date", date);
                    Log.e("time", time);
                    Log.e("class", classs);
                    Log.e("section", sec);


                    //preparing params to send to web service
                    Map<String, String> params = new Hashtable<String, String>();
                    // A Hashtable rejects null values. Every value here is a trimmed view text, so
                    // none of them is null.
                    params.put("subject", subjectText);
                    params.put("path", path);
                    params.put("time", time);
                    params.put("endtime", timend);
                    params.put("date", date);
                    params.put("class", classs);
                    params.put("section", sec);



                    return params;
                }

            };
            // Passes 0 ms as the initial timeout, with Volley's default retry count and backoff
            // multiplier. Volley's HttpURLConnection stack hands the timeout on, and
            // HttpURLConnection treats 0 as waiting without a time limit.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            //Adding request to the queue
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The empty body means pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
