/*
 * Shows the fare for a group trip handed over by the previous screen and, once the user confirms,
 * books the trip with payment to the driver. onCreate reads the fare, route and trip details from
 * the launching Intent and fills the price labels. Tapping the payment row opens a Yes/No dialog,
 * and Yes calls group_trip_info with values read again from the same Intent. group_trip_info POSTs
 * the booking as form fields to trip_handler.php through the activity's Volley queue, and the
 * progress dialog stays up until a response or error arrives. On success it opens the confirmation
 * screen with the returned booking id and finishes both this screen and the form screen.
 */
package com.callavia.hundred.hundredcabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupPaymentActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate so it can be reached statically; it holds whichever
     * instance was created last.
     */
    public static Context context;
    private ProgressDialog dialog;
    RequestQueue requestqueue;
    TextView total_out_toll,total_out_price_tv,totalprice_out_tv;
    TextView total_out_gst;
    LinearLayout linear_driver_outs_payment;

    /**
     * Fare inputs read from the Intent in onCreate and sent unchanged as request fields; each is 0
     * when its extra is absent.
     */
    int total_estimated_km,gst_percent;
    float rate_car_ppkm,driver_allowance_amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_payment);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Choose Payment Option");

        context=GroupPaymentActivity.this;
        // Each activity instance has its own queue, and group_trip_info adds the booking request
        // to it.
        requestqueue= Volley.newRequestQueue(this);
        dialog=new ProgressDialog(this);
        total_out_price_tv=(TextView)findViewById(R.id.total_out_price_tv);
        total_out_gst=(TextView)findViewById(R.id.total_out_gst);
        total_out_toll=(TextView)findViewById(R.id.total_out_toll);
        totalprice_out_tv=(TextView)findViewById(R.id.totalprice_out_tv);
        linear_driver_outs_payment=(LinearLayout)findViewById(R.id.linear_driver_outs_payment);

        final Intent intent=getIntent();

        final String totalcarprice=intent.getStringExtra("os_totalcarprice");
        final String gst=intent.getStringExtra("os_gst");
        final String toll=intent.getStringExtra("os_toll");
        String driver_amt=intent.getStringExtra("driver_amt");

        String passenger_name=intent.getStringExtra("os_str_passanger_name");
        String mobile=intent.getStringExtra("os_mobileno");
        final String str_source=intent.getStringExtra("os_str_source");
        final String travel_city=intent.getStringExtra("os_str_travel_city");
        final String travel_days=intent.getStringExtra("os_str_no_travel_days");
        final String str_destination=intent.getStringExtra("os_str_destination");
        final String str_date=intent.getStringExtra("os_str_date");
        final String str_time=intent.getStringExtra("os_str_time");
        final String str_car_name=intent.getStringExtra("os_str_car_name");
        final String travelType=intent.getStringExtra("os_travel_type");
        // The rate is read under the key rete_car_ppkm, so the launching screen must put it under
        // that exact spelling or it stays 0.0.
        total_estimated_km=intent.getIntExtra("total_estimated_km",0);
        driver_allowance_amt=intent.getFloatExtra("driver_allowance_amt",0.0f);
        gst_percent=intent.getIntExtra("gst_percent",0);
        rate_car_ppkm=intent.getFloatExtra("rete_car_ppkm",0.0f);

        total_out_gst.setText("+ Gst(5%): Rs " +intent.getStringExtra("os_gst"));
        // The fare label and the total label both show the os_totalcarprice string as received; no
        // sum is computed on this screen.
        total_out_price_tv.setText("Rs " +intent.getStringExtra("os_totalcarprice"));
        totalprice_out_tv.setText("Rs "+intent.getStringExtra("os_totalcarprice"));


        // The whole payment row is the tap target; a tap only asks for confirmation, and nothing
        // is sent until Yes is chosen.
        linear_driver_outs_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GroupPaymentActivity.this);
                builder.setTitle("");
                builder.setMessage("Proceed to make payment ?");
                // Back and taps outside cannot close the dialog, so the user must choose Yes or
                // No.
                builder.setCancelable(false);
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Extras are read again from the Intent at click time rather than
                                // from the final locals above. The travel_city2 to travel_city4
                                // values come only from here, and any missing extra is passed on
                                // as null.
                                group_trip_info(intent.getStringExtra("os_str_source"),intent.getStringExtra("os_str_destination"),intent.getStringExtra("os_totalcarprice"),
                                        intent.getStringExtra("os_toll"),intent.getStringExtra("os_gst"),intent.getStringExtra("os_str_date"),
                                        intent.getStringExtra("os_str_time"),intent.getStringExtra("os_str_car_name"),intent.getStringExtra("os_travel_type"),
                                        intent.getStringExtra("os_str_travel_city"),intent.getStringExtra("os_str_travel_city2"),
                                        intent.getStringExtra("os_str_travel_city3"),intent.getStringExtra("os_str_travel_city4"),intent.getStringExtra("os_str_no_travel_days"));
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // AlertDialog closes itself after a button click, so No needs no
                                // further work and the user stays on this screen.
                                return;
                            }
                        });

                builder.show();

            }
        });
    }
    //Book a group trip with payment to the driver
    private void group_trip_info(final String str_source, final String str_destination, final String totalcarprice, final String toll, final String gst, final String str_date, final String str_time, final String str_car_name, final String travelType, final String travel_city, final String travel_city2, final String travel_city3, final String travel_city4, final String travel_days) {
        // The shared progress dialog is shown here and dismissed on every response, parse failure
        // and error path below.
        dialog.setMessage("Please wait...");
        dialog.show();

        String url=Config.BASE_URL + "android/trip_handler.php";
        StringRequest stringrequest=new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Msg",""+response);

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Log.e("Msg",""+jsonObject);
                    int success;
                    // getInt throws JSONException if success is missing or not a number, and the
                    // catch below handles that.
                    success=jsonObject.getInt("success");
                    if(success==1){
                        dialog.dismiss();

                        String message=jsonObject.getString("message");
                        // A success response must carry booking_id. If it does not, JSONException
                        // is thrown after the dialog is already dismissed, and the user sees the
                        // error toast instead of the confirmation screen.
                        String str_booking_id=jsonObject.getString("booking_id");

                        Intent i=new Intent(GroupPaymentActivity.this,BookingConfirmedPay_ToDriverActivity.class);
                        i.putExtra("totalcarprice",String.valueOf(totalcarprice));
                        i.putExtra("str_source",str_source);
                        // Pickup, passenger name and mobile are taken from the Intent, not from
                        // the method's parameters.
                        i.putExtra("trip_pickup",getIntent().getStringExtra("os_str_pickup"));
                        i.putExtra("str_destination",str_destination);
                        i.putExtra("str_date",str_date);
                        i.putExtra("str_time",str_time);
                        i.putExtra("Booking_id",str_booking_id);
                        i.putExtra("passenger_name",getIntent().getStringExtra("os_str_passanger_name"));
                        i.putExtra("passenger_mobile",getIntent().getStringExtra("os_mobileno"));
                        i.putExtra("str_car_name",str_car_name);
                        startActivity(i);
                        ((Activity)GroupPaymentFormActivity.context).finish();
                        GroupPaymentActivity.this.finish();
                    }
                    else {
                        // Any success value other than 1 shows the server's message and leaves the
                        // user here to try again.
                        dialog.dismiss();
                        String message=jsonObject.getString("message");
                        Toast.makeText(GroupPaymentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    // The exception text is appended to the toast, so the user sees the raw parse
                    // failure.
                    Toast.makeText(GroupPaymentActivity.this, "error"+e, Toast.LENGTH_SHORT).show();
                    Log.e("Msg",""+e);
                }
            }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A generic toast with the error's text always appears first, then a second, more
                // specific one chosen by error type. NoConnectionError is a subclass of
                // NetworkError, so the first test excludes it to let the later branch catch it.
                // Any other NetworkError matches that first branch and gets only the generic
                // toast.
                dialog.dismiss();
                Toast.makeText(GroupPaymentActivity.this, ""+error, Toast.LENGTH_SHORT).show();
                Log.e("Msg",""+error);


                if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                } else if (error instanceof ServerError) {
                    Toast.makeText(GroupPaymentActivity.this, "Oops. Server error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(GroupPaymentActivity.this, "Oops. AuthFailure error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(GroupPaymentActivity.this, "Oops. Parsing error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(GroupPaymentActivity.this, "Oops. No Connection error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(GroupPaymentActivity.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the form-encoded POST body, so the Intent
                // extras read here are taken at send time.
                Map<String,String> map=new HashMap<>();
                    map.put("save_trip_group_info", "save_trip_outstation_info");

                    // customer_id is sent as 0 when no id is stored in the session preferences.
                    map.put("customer_id", String.valueOf(SessionManager.pref.getInt("id", 0)));
                    map.put("passenger_name", getIntent().getStringExtra("os_str_passanger_name"));
                    map.put("passenger_mobile",getIntent().getStringExtra("os_mobileno"));
                    map.put("trip_source", str_source);
                    map.put("trip_pickup", getIntent().getStringExtra("os_str_pickup"));
                    map.put("trip_drop_off", str_destination);
                    map.put("trip_total_amount", String.valueOf(totalcarprice));
                    map.put("toll", String.valueOf(toll));
                    map.put("gst", String.valueOf(gst));
                    map.put("pick_up_date", str_date);
                    map.put("pick_up_time", str_time);
                    map.put("vehical_type", str_car_name);
                    map.put("travel_type", travelType);
                    map.put("travel_city", travel_city);
                    map.put("travel_city2", travel_city2);
                    map.put("travel_city3", travel_city3);
                    map.put("travel_city4", travel_city4);
                    map.put("travel_days", travel_days);
                    map.put("pickuplat",getIntent().getStringExtra("pickuplat"));
                    map.put("pickuplon",getIntent().getStringExtra("pickuplon"));
                    // This screen always books with payment to the driver and without a coupon, so
                    // both fields are fixed.
                    map.put("payment_mode","To Driver");
                    map.put("discount_coupon","NA");
                    map.put("rate_car_ppkm",String.valueOf(rate_car_ppkm));
                    map.put("driver_allowance_amt",String.valueOf(driver_allowance_amt));
                    map.put("total_estimated_km",String.valueOf(total_estimated_km));
                    map.put("gst_percent",String.valueOf(gst_percent));
                    map.put("model_type",getIntent().getStringExtra("model_type"));
                    map.put("group_type",getIntent().getStringExtra("group_type"));
                    map.put("no_of_seats",getIntent().getStringExtra("no_of_seats"));
                return map;
            }
        };

        //this code is to increase string request delay time
        stringrequest .setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait 50000 ms, which is 50 seconds, before Volley reports a
                // TimeoutError.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Volley reads this value only for reporting, because retry below decides whether
                // another attempt happens.
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing the error ends the request after its first failure and passes that
                // error to the error listener, so no retry is ever made.
                throw error;
            }
        });
        // The request runs asynchronously, and both listeners are called back on the main thread,
        // where they update the dialog and toasts.
        requestqueue.add(stringrequest);
    }

    //handle the back button in the title bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled in onCreate acts like the back button. The method returns true for
        // every item, so any menu selection counts as handled.
        if(id == android.R.id.home){
            onBackPressed();
        }
        return true;
    }
}
