/*
 * Shows a parent's children and opens a child's pages on tap. The intent extras from the login
 * screen feed both the toolbar title and the POST that fetches the children. The reply array is
 * kept in result, and list rows are built from it in the same order. A tap uses the row position
 * to pick the matching JSON object again, passes its fields to the student page, and compares its
 * date of birth with today's date.
 */
package com.sellaza.school.visionschool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parent's home (extras g_fname, mobile, school_code): the parent's children. A tap opens the
 * child's student page, and a child whose birthday is today also gets the birthday greeting.
 */
public class DashBoard extends AppCompatActivity {
    String name, mobile, school_code;
    Toolbar toolbar;
    ListView children;
    /**
     * Holds the "students" array of the last reply. openChild indexes it by list position, which
     * works because row i was built from entry i. The list stays empty until a reply arrives.
     */
    private JSONArray result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        name = getIntent().getStringExtra("g_fname");
        mobile = getIntent().getStringExtra("mobile");
        school_code = getIntent().getStringExtra("school_code");
        toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(name);
        children = findViewById(R.id.children);
        children.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChild(position);
            }
        });
        getData();
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://school-portal.example/json_appvision/parentStudents.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply is expected as {"students": [...]}. A missing key or a
                            // body that is not JSON goes to the catch below, and the list keeps
                            // its previous adapter.
                            result = new JSONObject(response).getJSONArray("students");
                            ArrayList<String> names = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject child = result.getJSONObject(i);
                                // A row reads first name, last name, two spaces, then "Class:",
                                // the class and the section. For example, class 5 and section B
                                // end the row with "Class: 5 B".
                                names.add(child.getString("first_name") + " " + child.getString("last_name")
                                        + "  Class: " + child.getString("class") + " " + child.getString("section"));
                            }
                            // A new adapter replaces the old one on each reply.
                            children.setAdapter(new ArrayAdapter<String>(DashBoard.this,
                                    android.R.layout.simple_list_item_1, names));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // String.valueOf shows the text "null" when the error carries no message.
                        Toast.makeText(DashBoard.this, String.valueOf(volleyError.getMessage()), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The parent is identified to the server by the mobile and school_code extras that
                // the login screen passed in.
                Map<String, String> params = new Hashtable<String, String>();
                params.put("mobile", mobile);
                params.put("school_code", school_code);
                return params;
            }
        };
        // Each call creates its own request queue.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Opens the student page for the tapped child. If today matches the child's birthday, it also
     * opens the birthday greeting with the child's first name.
     */
    private void openChild(int position) {
        try {
            JSONObject child = result.getJSONObject(position);
            Intent intent = new Intent(this, NextPage.class);
            intent.putExtra("id", child.getString("id"));
            intent.putExtra("jsonClass", child.getString("class"));
            intent.putExtra("jsonSection", child.getString("section"));
            intent.putExtra("jsonYear", child.getString("year"));
            // The student page is started first and the birthday screen after it, so the greeting
            // sits on top.
            startActivity(intent);
            // dob is "yyyy-MM-dd": the birthday is its month and day.
            if (child.getString("dob").endsWith(new SimpleDateFormat("-MM-dd", Locale.US).format(new Date()))) {
                Intent birthday = new Intent(this, BirthDay.class);
                birthday.putExtra("Name", child.getString("first_name"));
                startActivity(birthday);
            }
        } catch (JSONException e) {
            // A missing key lands here. A child without "dob" still gets the student page, because
            // it was started before the birthday check.
            e.printStackTrace();
        }
    }
}
