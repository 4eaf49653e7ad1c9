/*
 * Logs users in and routes them to the dashboard for their role. On launch, a saved login skips
 * the form. Otherwise the form posts the mobile number and password, and on success every field of
 * the returned user object is copied into the default preferences. openDashboard then reads the
 * role back from those preferences and, for a known role, replaces this screen with that role's
 * dashboard. Other screens depend on these stored keys, such as SCHOOLNAME and g_fname.
 */
package com.sellaza.school.visionschool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login with mobile number and password. The user object of the reply is stored key by key in the
 * default preferences, which the other screens read, and the dashboard of its role ("idd") opens. A
 * saved login goes straight to that dashboard.
 */
public class MainActivity extends AppCompatActivity {
    EditText mobile, password;
    /**
     * These are the default preferences, shared with the dashboards. A successful login writes
     * here.
     */
    SharedPreferences prefs;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // With a saved login and a known role, this returns before setContentView, so the form is
        // never built. With an unknown role, the form shows as usual.
        if (prefs.getBoolean("UserLoggedIn", false) && openDashboard()) {
            return;
        }
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar_for_Me);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(R.string.app_name);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number is trimmed and the password is not. Both must be non-empty to
                // send.
                if (!mobile.getText().toString().trim().isEmpty() && !password.getText().toString().isEmpty()) {
                    login();
                } else {
                    // Both fields are marked even when only one is empty.
                    mobile.setError("Enter Mobile Number");
                    password.setError("Enter Password");
                    Toast.makeText(MainActivity.this, "Please Enter All the Fields", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void login() {
        // The final false makes the dialog non-cancelable, so it stays until the reply or the
        // error listener dismisses it.
        final ProgressDialog loading = ProgressDialog.show(this, "Logging in...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://school-portal.example/json_appvision/login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        try {
                            JSONArray login = new JSONObject(response).getJSONArray("login");
                            // An empty "login" array means the server found no matching user.
                            if (login.length() == 0) {
                                Toast.makeText(MainActivity.this, "Wrong Mobile Number or Password", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Only the first user object is used.
                            JSONObject user = login.getJSONObject(0);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Each key is stored with getString, which also turns numbers into
                            // text. For example, "idd": 1 is saved as "1", which is what the role
                            // switch compares against.
                            for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
                                String key = keys.next();
                                editor.putString(key, user.getString(key));
                            }
                            editor.putBoolean("UserLoggedIn", true);
                            // commit saves synchronously before openDashboard reads the role back
                            // from the same preferences.
                            editor.commit();
                            // With an unknown role this returns false and the form stays, but
                            // UserLoggedIn is already saved.
                            openDashboard();
                        } catch (JSONException e) {
                            // A body that is not JSON, or one without "login", ends here.
                            Toast.makeText(MainActivity.this, "Please check  the  Internet connection", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loading.dismiss();
                        Toast.makeText(MainActivity.this, String.valueOf(volleyError.getMessage()), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                // The number is sent trimmed, the same value the empty check tested.
                params.put("mobile", mobile.getText().toString().trim());
                params.put("password", password.getText().toString());
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /** Opens the dashboard of the stored role and ends this screen; false for an unknown role. */
    private boolean openDashboard() {
        Intent intent;
        // The default "idd" matches no case, so a missing role, like any value other than 1, 2, 3
        // or 5, returns false.
        switch (prefs.getString("idd", "idd")) {
            case "1":
                intent = new Intent(this, DashBoard.class);
                // Only the parent dashboard takes extras. The other dashboards read the
                // preferences themselves.
                intent.putExtra("g_fname", prefs.getString("g_fname", "g_fname"));
                intent.putExtra("mobile", prefs.getString("mobile", "mobile"));
                intent.putExtra("school_code", prefs.getString("school_code", "school_code"));
                break;
            case "2":
                intent = new Intent(this, DashBoardTeacher.class);
                break;
            case "3":
                intent = new Intent(this, DashBoardAdmin.class);
                break;
            case "5":
                intent = new Intent(this, DashBoardChairman.class);
                break;
            default:
                return false;
        }
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so Back from a dashboard does
        // not return here.
        finish();
        return true;
    }
}
