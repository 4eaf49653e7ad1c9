/*
 * Lets a teacher pick a class and section, a session and a date, then posts that choice to the
 * attendance endpoint. On success it opens GiveAttendance with the same values and sends a class
 * notification. onCreate reads the school and teacher values from the default shared preferences,
 * fills the session spinner from a resource array and starts getData, whose response fills the
 * class spinner and the result array. Picking a class copies its title and section into two text
 * views. Both POST requests read those views, the session spinner and the date text when they
 * build their parameters, and every request goes through the one requestQueue.
 */
package com.sellaza.school.visionschool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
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

public class Atttendance extends AppCompatActivity implements AdapterView.OnItemSelectedListener, Datepickerdob.OnDateChangeListenerInterface {

    /**
     * Class-and-section picker whose items are the labels built by fillClassSpinner.
     */
    private Spinner spinner;
    /**
     * Session picker; its selected item's text is sent as the "session" parameter.
     */
    private Spinner spinnersess;
    /**
     * Spinner labels, one per element of result and in the same order.
     */
    private ArrayList<String> classSections;
    /**
     * The "Section" array from the class list response; it stays null until getData's response is
     * parsed.
     */
    private JSONArray result;
    private TextView textViewName;
    private TextView textViewsection;
    private TextView dates;
    /**
     * url is the attendance endpoint that uploadDetails posts to.
     */
    String url, teacherIdString;
    String schoolCodeString, schoolNameString;
    /**
     * Dialog used by send; uploadDetails shows its own local dialog instead.
     */
    ProgressDialog loading;
    Button submit;
    Toolbar toolbar;
    SharedPreferences prefs;
    /**
     * Preference strings read in onCreate; the give and update values are passed on to
     * GiveAttendance as extras.
     */
    String jsonTeacherAtt, jsonTeacherAttGive, jsonTeacherUpdateAttGive;
    // One queue serves every request of this screen; it is stopped when the screen is destroyed.
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atttendance);
        requestQueue = Volley.newRequestQueue(this);
        try {
            submit = findViewById(R.id.button_submitatt);
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Each getString falls back to its own key name when the preference is absent, so a
            // missing value is carried on as that literal text rather than null.
            schoolCodeString = prefs.getString("SCHOOLCODE", "SCHOOLCODE");
            schoolNameString = prefs.getString("SCHOOLNAME", "SCHOOLNAME");
            teacherIdString = prefs.getString("TEACHERID", "TEACHERID");
            jsonTeacherAtt = prefs.getString("TEACHERATTEND", "TEACHERATTEND");
            jsonTeacherAttGive = prefs.getString("TEACHERATTENDGIVE", "TEACHERATTENDGIVE");
            jsonTeacherUpdateAttGive = prefs.getString("TEACHERATTENDGIVEUP", "TEACHERATTENDGIVEUP");
            url = "https://school-portal.example/json_appvision/attendanceApp.php?";
            Log.d("urrrrl", url);
            toolbar = findViewById(R.id.toolbar_for_Me);
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(Color.WHITE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle(schoolNameString);
            classSections = new ArrayList<>();
            spinner = findViewById(R.id.spinnerclass);
            // The listener is attached before any adapter exists. It first fires when
            // fillClassSpinner sets the adapter.
            spinner.setOnItemSelectedListener(this);
            spinnersess = findViewById(R.id.spinnersession);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.attendance_array, android.R.layout.simple_spinner_item);
            adapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnersess.setAdapter(adapter);

            textViewName = findViewById(R.id.textViewName);
            textViewsection = findViewById(R.id.textViewNamesection);
            dates = findViewById(R.id.dates);
            // Tapping the date text opens Datepickerdob, and the chosen date comes back through
            // onDateChangeListenerr into this same view.
            dates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Datepickerdob datepickerdob = new Datepickerdob();
                    datepickerdob.show(getSupportFragmentManager(), "datePicker");
                }
            });
            // Starts the class list fetch; the class spinner stays empty until the response has
            // been parsed.
            getData();

            // Submit posts whatever the views hold at the moment of the tap and does no checks of
            // its own.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDetails();
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Fetches the school's classes with a GET request that has the school code in the query
     * string. The response must be a JSON object with a "Section" array whose items have
     * "class_title" and "section". Invalid JSON or a missing array leaves the spinner unchanged,
     * and a network error shows its message in a toast.
     */
    private void getData() {
        try {
            StringRequest stringRequest = new StringRequest("https://school-portal.example/apptestvision/gettingClass.php?school_code=" + schoolCodeString,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            JSONObject j = null;
                            try {
                                j = new JSONObject(response);
                                // Kept so getName and getSection can look items up by spinner
                                // position. The spinner items are built from this same array in
                                // the same order.
                                result = j.getJSONArray("Section");
                                fillClassSpinner(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // String.valueOf turns a null error message into the text "null"
                            // instead of passing null to the toast.
                            Toast.makeText(Atttendance.this, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                        }
                    });
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one label per item as title, then "  Section: ", then section; for example
     * {"class_title":"V","section":"A"} gives "V  Section: A". A JSONException on any item ends
     * the loop before setAdapter, so that response gives the spinner no adapter.
     */
    private void fillClassSpinner(JSONArray j) throws JSONException {
        // Each item appends to classSections and nothing clears it, so every call adds entries.
        // Only onCreate calls getData.
        for (int i = 0; i < j.length(); i++) {
            JSONObject json = j.getJSONObject(i);
            classSections.add(json.getString("class_title") + "  Section: " + json.getString("section"));
        }
        spinner.setAdapter(new ArrayAdapter<String>(Atttendance.this, android.R.layout.simple_spinner_dropdown_item, classSections));
    }

    /**
     * Returns "" when the position is out of range or "class_title" is missing. It is only reached
     * after result is set, because the spinner has items only after fillClassSpinner.
     */
    private String getName(int position) {
        String name = "";
        try {
            JSONObject json = result.getJSONObject(position);
            name = json.getString("class_title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Works like getName but for the "section" key, and also returns "" on a bad position or a
     * missing key.
     */
    private String getSection(int position) {
        String section = "";
        try {
            JSONObject json = result.getJSONObject(position);
            section = json.getString("section");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return section;
    }

    /**
     * Copies the raw title and section, not the combined label, into the two text views that both
     * POST requests read.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        textViewName.setText(getName(i));
        textViewsection.setText(getSection(i));
    }

    /**
     * After this, a submit would send an empty class and section.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        textViewName.setText("");
        textViewsection.setText("");
    }

    /**
     * Called back by Datepickerdob. The date string is shown exactly as given and is later sent,
     * trimmed, as "date".
     */
    @Override
    public void onDateChangeListenerr(String date) {
        dates.setText(date);
    }

    /**
     * Posts class, section, session and date to url while a dialog that cannot be cancelled is
     * shown. Only a successful response moves on, and its body is not read. It opens
     * GiveAttendance and then calls send. An error just closes the dialog and shows a toast.
     */
    private void uploadDetails() {
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        // The extras are read from the views again when the response arrives, so
                        // they hold the views' values at that time, not at the tap.
                        Intent i = new Intent(Atttendance.this, GiveAttendance.class);
                        i.putExtra("classs", textViewName.getText().toString());
                        i.putExtra("section", textViewsection.getText().toString());
                        i.putExtra("session", spinnersess.getSelectedItem().toString());
                        i.putExtra("date", dates.getText().toString());
                        i.putExtra("TEACHERATTENDGIVE", jsonTeacherAttGive);
                        i.putExtra("TEACHERATTENDGIVEUP", jsonTeacherUpdateAttGive);
                        i.putExtra("SCHOOLCODE", schoolCodeString);
                        i.putExtra("SCHOOLNAME", schoolNameString);
                        i.putExtra("TEACHERID", teacherIdString);
                        startActivity(i);
                        // The notification request is queued only after the attendance post has
                        // succeeded.
                        send();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        loading.dismiss();
                        //Showing toast
                        Toast.makeText(Atttendance.this, String.valueOf(volleyError.getMessage()), Toast.LENGTH_LONG).show();
                    }
                }) {

            // Volley calls this when it sends the request, so the values come from the views at
            // that moment. Hashtable rejects null values, and each value here comes from toString,
            // so none is null.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String classs = textViewName.getText().toString().trim();
                String section = textViewsection.getText().toString().trim();
                String session = spinnersess.getSelectedItem().toString();
                String date = dates.getText().toString().trim();
                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put("class", classs);
                params.put("section", section);
                params.put("session", session);
                params.put("date", date);
                //returning parameters
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Posts a fixed title and message, addressed by class and section, to the notification
     * endpoint. The dialog is kept in the loading field and closed on either a response or an
     * error. The response is only logged.
     */
    private void send() {
        loading = new ProgressDialog(this);
        try {
            loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
            loading.create();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://school-portal.example/json_appvision/sendNotiClass.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("quer", response);
                            loading.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.dismiss();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new Hashtable<String, String>();
                    String classDataString = textViewName.getText().toString().trim();
                    String sectionDataString = textViewsection.getText().toString().trim();
                    params.put("class", classDataString);
                    params.put("section", sectionDataString);
                    params.put("message", "Check for Attendance Updates");
                    params.put("title", "Attendance Notification");
                    return params;
                }
            };

            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the stop, requests still waiting in the queue are not dispatched for this finished
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
