/*
 * Lets a new customer register. The button's listener checks the four fields in order, and only
 * when all of them pass does register() build the form fields. It hands them to the static post(),
 * which sends them to the login controller with Volley behind a progress dialog the user cannot
 * cancel. The server's JSON answer decides what happens next: its "message" is toasted, and a
 * "success" of 1 finishes the activity. post() works only from its arguments, so another screen
 * can pass in its own activity, dialog, queue and params.
 */
package com.callavia.hundred.hundredcabs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.callavia.hundred.hundredcabs.config.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration screen, opened from the login screen's "Register" link. It posts the new customer
 * and returns to the login screen when the server accepts it.
 */
public class RegistrationActivity extends AppCompatActivity {
    EditText edt_name, edt_email, edt_mobile, edt_password;
    Button btn_register;
    private ProgressDialog dialog;
    RequestQueue requestqueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This one dialog and one queue are handed to post() on every tap, so repeated attempts
        // reuse them.
        dialog = new ProgressDialog(this);
        requestqueue = Volley.newRequestQueue(this);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing field shows its error.
                if (edt_name.getText().length() == 0) {
                    edt_name.setError("Please Enter Name");
                    edt_name.requestFocus();
                } else if (edt_email.getText().length() == 0) {
                    edt_email.setError("Please Enter Email");
                    edt_email.requestFocus();
                } else if (edt_mobile.getText().length() != 10) {
                    edt_mobile.setError("Please Enter 10 Digit Mobile No");
                    edt_mobile.requestFocus();
                } else if (edt_password.getText().length() < 6) {
                    edt_password.setError("Password must have at least 6 characters");
                    edt_password.requestFocus();
                } else {
                    register();
                }
            }
        });
    }

    private void register() {
        Map<String, String> params = new HashMap<String, String>();
        // The "register_customer" key, sent with itself as its value, names the action. The other
        // four keys carry the field text exactly as typed.
        params.put("register_customer", "register_customer");
        params.put("customer_name", edt_name.getText().toString());
        params.put("email", edt_email.getText().toString());
        params.put("mobile_number", edt_mobile.getText().toString());
        params.put("password", edt_password.getText().toString());
        post(this, dialog, requestqueue, params);
    }

    // Posts params to the login controller, shows the server's message and closes the screen when
    // the server accepts. ActivityForgotPassword posts through here too.
    static void post(final AppCompatActivity activity, final ProgressDialog dialog, RequestQueue requestqueue, final Map<String, String> params) {
        // The dialog can't be dismissed while the request is pending, so both listeners dismiss it
        // before doing anything else.
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_URL + "android/login_controller.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        dialog.dismiss();
                        try {
                            // If the body is not JSON or has no "message", the JSONException is
                            // only logged and nothing is shown. If only "success" is missing, the
                            // message is shown but the screen stays open.
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            Toast.makeText(activity, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // Any other value keeps the form open so the user can correct it and
                            // tap again.
                            if (jsonObject.getInt("success") == 1) {
                                activity.finish();
                            }
                        } catch (JSONException e) {
                            Log.e("Msg", "" + e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        // Network failures and error status codes come here, and the server's body
                        // is not shown.
                        Toast.makeText(activity, "Oops. Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        requestqueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back button. True is returned for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
