/*
 * Posts a driver lookup for one trip as soon as the screen is created and fills three text views
 * from the reply. The trip id read from the intent is captured by the request's getParams, which
 * Volley calls when it builds the form body. The response listener checks the "success" flag: 1
 * fills name, mobile and vehicle number, and any other value toasts the server's "message". JSON
 * parse failures and network errors also end in a toast, so the views keep their layout text.
 */
package com.callavia.hundred.hundredcabs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
 * Shows the driver the backend assigned to the trip given by the int extra "trip_id", or the
 * server's message when there is none.
 */
public class ActivityDriverDetail extends AppCompatActivity {
    /**
     * Bound in onCreate before the request is queued, so the response listener can always write to
     * them.
     */
    TextView driver_name, driver_mobile, vehicle_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_detail);
        driver_name = (TextView) findViewById(R.id.driver_name);
        driver_mobile = (TextView) findViewById(R.id.driver_mobile);
        vehicle_number = (TextView) findViewById(R.id.vehicle_number);

        // A missing extra gives 0, and that is still posted as the string "0".
        final int trip_id = getIntent().getIntExtra("trip_id", 0);
        StringRequest stringrequest = new StringRequest(Request.Method.POST, Config.BASE_URL + "android/trip_handler.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getInt throws JSONException when "success" is absent or not numeric, which
                    // ends in the catch toast below.
                    if (jObj.getInt("success") == 1) {
                        driver_name.setText(jObj.getString("driver_name"));
                        driver_mobile.setText(jObj.getString("driver_mobile"));
                        vehicle_number.setText(jObj.getString("vehicle_number"));
                    } else {
                        Toast.makeText(ActivityDriverDetail.this, "" + jObj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ActivityDriverDetail.this, "error" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityDriverDetail.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form fields posted to trip_handler.php; the "get_driver_info" key selects the
                // lookup, and its value simply repeats the key.
                Map<String, String> params = new HashMap<String, String>();
                params.put("get_driver_info", "get_driver_info");
                params.put("trip_id", String.valueOf(trip_id));
                return params;
            }
        };
        // Each onCreate builds a fresh queue, so a recreated screen repeats the lookup.
        Volley.newRequestQueue(this).add(stringrequest);
    }
}
