/*
 * Sends a password reset request for whatever user name or number is typed. The submit button
 * passes the raw text to forgot_password. That method packs it with a "forgot_password" marker key
 * and hands the map, this screen's progress dialog and its request queue to
 * RegistrationActivity.post. The post, the reply and the closing are all handled there. The action
 * bar's up arrow acts as Back.
 */
package com.callavia.hundred.hundredcabs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Forgot password screen: posts the registered mobile number or email and shows the server's
 * answer; it closes when the server has sent the reset link.
 */
public class ActivityForgotPassword extends AppCompatActivity {
    EditText edt_user_name;
    Button btn_submit;
    private ProgressDialog dialog;
    RequestQueue requestqueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dialog = new ProgressDialog(this);
        // Created once per screen and reused for every submit, so repeated taps share one queue.
        requestqueue = Volley.newRequestQueue(this);
        edt_user_name = (EditText) findViewById(R.id.edt_user_name);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No check on the text here; an empty field is sent as an empty "username".
                forgot_password(edt_user_name.getText().toString());
            }
        });
    }

    private void forgot_password(String str_user_name) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("forgot_password", "forgot_password");
        params.put("username", str_user_name);
        // The dialog and queue belong to this screen, so the shared helper can show progress on it
        // and queue the post.
        RegistrationActivity.post(this, dialog, requestqueue, params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so menu items other than home are consumed with no action.
        return true;
    }
}
