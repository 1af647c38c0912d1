/*
 * Shows the customer sign-in screen, sends the entered user name and password to the server's
 * login endpoint and, on success, stores the returned customer details through SessionManager
 * before moving on to NavigationDrawerActivity. onCreate first jumps straight to the drawer when a
 * session already exists, then wires the submit, register and forgot-password controls. Submitting
 * checks that both fields are non-empty before customer_login posts a form request through the
 * activity's Volley queue. The response listener parses the JSON reply and the error listener maps
 * Volley error types to toasts. The progress dialog is shown before the request and dismissed in
 * both listeners.
 */
package com.callavia.hundred.hundredcabs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.callavia.hundred.hundredcabs.config.Config;
import com.callavia.hundred.hundredcabs.config.SessionManager;
import com.callavia.hundred.hundredcabs.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends AppCompatActivity {
    EditText edt_user_name, edt_password;
    Button btn_submit;
    TextView txt_register, txt_forgot_pswd;
    RelativeLayout login_relative_layout;
    String str_user_name, str_usr_password;
    /**
     * Describes exactly ten digits, e.g. "9876543210" but not "+919876543210".
     */
    String MobilePattern = "[0-9]{10}";
    String EmailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Needs at least one digit, one lower-case letter, one upper-case letter and one of @ # $ %,
     * with a total length of 6 to 10, so "Abc@12" fits while "abc@12" (no capital) does not.
     */
    String PasswordPattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{6,10})";

    /**
     * Created once in onCreate and shared by every login attempt; customer_login shows it and both
     * Volley listeners dismiss it.
     */
    private ProgressDialog dialog;
    RequestQueue requestqueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
        dialog = new ProgressDialog(ActivityLogin.this);

        // finish() does not end onCreate, so the views and listeners below are still set up while
        // the activity closes behind the drawer.
        if (SessionManager.isLoggedIn(this)) {
            startActivity(new Intent(this, NavigationDrawerActivity.class));
            finish();
        }

        // One queue per activity instance; every login request from this screen is added to it.
        requestqueue = Volley.newRequestQueue(this);
        login_relative_layout = (RelativeLayout) findViewById(R.id.login_relative_layout);
        edt_user_name = (EditText) findViewById(R.id.edt_user_name);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_user_name = edt_user_name.getText().toString();
                str_usr_password = edt_password.getText().toString();
                // Only emptiness is checked, so whitespace such as "  " has length 2 and is sent
                // as it is. The user name is tested first, so an empty user name is reported even
                // when the password is also empty.
                if (str_user_name.length() == 0) {
                    Snackbar.make(login_relative_layout, "Enter Registerd Mobile No or Email", Snackbar.LENGTH_LONG).show();
                    edt_user_name.setError("Please Enter Valid Username");
                    edt_user_name.requestFocus();
                } else  if (str_usr_password.length() == 0) {
                    edt_password.setError("Please Enter Password");
                    edt_password.requestFocus();
                } else {
                    customer_login(str_user_name, str_usr_password);
                }
            }
        });
        txt_register = (TextView) findViewById(R.id.txt_register);
        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityLogin.this, RegistrationActivity.class));
            }
        });
        txt_forgot_pswd = (TextView) findViewById(R.id.txt_forgot_pswd);
        txt_forgot_pswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityLogin.this, ActivityForgotPassword.class));
            }
        });
        // Checked after the views and listeners are set up, so they are in place whatever the
        // alert does.
        if (!Utils.isNetworkAvailable()){
            Utils.showInternetConnectionNotAvailableAlert(ActivityLogin.this);
        }

    }

    //customer login method
    private void customer_login(final String str_cust_name, final String str_cust_pswd) {
        // The dialog is not cancelable, so the user cannot dismiss it and submit again while a
        // request is in flight; only the two listeners below close it.
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        // POSTs to Config.BASE_URL plus the login controller path; getParams below supplies the
        // body as form fields.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Config.BASE_URL + "android/login_controller.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        // Dismissed before parsing, so the dialog closes even when the reply turns
                        // out not to be valid JSON.
                        dialog.dismiss();
                        Log.e("Msg", "" + ServerResponse);
                        try {
                            JSONObject jsonObject = new JSONObject(ServerResponse);
                            Log.e("Msg", "" + jsonObject);
                            // getInt throws JSONException when "success" is missing or not
                            // numeric. The catch below shows the error.
                            int success = jsonObject.getInt("success");
                            // Any value other than 1, such as 0, is treated as a rejected login:
                            // only the server's message is shown and the user stays on this
                            // screen.
                            if (success == 1) {
                                String msg = jsonObject.getString("message");
                                Toast.makeText(ActivityLogin.this, "" + msg, Toast.LENGTH_SHORT).show();
                                // customer_id, customer_name, email and mobile_number must all be
                                // present. A missing key throws into the catch before the drawer
                                // activity is started.
                                SessionManager session = new SessionManager(ActivityLogin.this);
                                session.createLoginSession(jsonObject.getInt("customer_id"), jsonObject.getString("customer_name"), jsonObject.getString("email"), jsonObject.getString("mobile_number"));
                                Intent intent = new Intent(ActivityLogin.this, NavigationDrawerActivity.class);
                                startActivity(intent);
                                // finish() removes the login screen, so Back from the drawer does
                                // not return here.
                                finish();
                            } else {
                                String msg = jsonObject.getString("message");
                                Toast.makeText(ActivityLogin.this, "" + msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The toast text is "error" followed by the exception's text, e.g.
                            // when the "message" key is missing.
                            Toast.makeText(ActivityLogin.this, "error" + e, Toast.LENGTH_SHORT).show();
                            Log.e("Msg", "" + e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("Msg", "" + volleyError);
                        dialog.dismiss();
                        // NoConnectionError is a subclass of NetworkError, so it is excluded here
                        // to let it reach its own branch below. Other network errors are only
                        // logged and show nothing, and so is any error type not listed.
                        if (volleyError instanceof NetworkError && !(volleyError instanceof NoConnectionError)) {
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(ActivityLogin.this, "Oops. Server error!", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof AuthFailureError) {
                            Toast.makeText(ActivityLogin.this, "Oops. AuthFailure error!", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof ParseError) {
                            Toast.makeText(ActivityLogin.this, "Oops. Parsing error!", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof NoConnectionError) {
                            Toast.makeText(ActivityLogin.this, "Oops. No Connection error!", Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(ActivityLogin.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Besides the credentials, the flag field login_customer is sent with its own name
                // as its value.
                params.put("login_customer", "login_customer");
                params.put("username", str_cust_name);
                params.put("password", str_cust_pswd);
                return params;
            }
        };
        // Each attempt times out after 50000 ms. retry rethrows the error it is given, so the
        // first failure goes straight to the error listener whatever getCurrentRetryCount reports.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        requestqueue.add(stringRequest);
    }


}
