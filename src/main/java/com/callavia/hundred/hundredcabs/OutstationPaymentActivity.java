/*
 * Shows the fare summary for an outstation trip that arrives through the launching Intent, and on
 * confirmation books the trip on the server with payment set to "To Driver". onCreate reads the
 * extras, fills the price views and makes the driver-payment row open a Yes/No dialog. Yes calls
 * out_station_trip_info, which shows a progress dialog and posts a form request through the Volley
 * queue created in onCreate. When the reply has success 1, it opens the booking-confirmed screen,
 * finishes the Activity held in OutstationPaymentFormActivity.context and then finishes itself.
 * Any other reply, parse failure or network error dismisses the dialog and shows a toast.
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

public class OutstationPaymentActivity extends AppCompatActivity {

    /**
     * Set to this instance in onCreate; because it is static, it refers to whichever instance was
     * created last.
     */
    public  static Context context;
    /**
     * Pricing inputs read from extras in onCreate; they are not displayed, only forwarded to the
     * server in getParams.
     */
    int gst_percent,total_estimated_km;
    float driver_allowance_amt,rate_car_ppkm;
    TextView total_out_price_tv,total_out_toll,total_out_gst,totalprice_out_tv;
    LinearLayout linear_driver_outs_payment;

    RequestQueue requestqueue;
    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstation_payment);

         // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Choose Payment Option");
        context = OutstationPaymentActivity.this;

        // One queue per activity instance; out_station_trip_info adds the booking request to it.
        requestqueue = Volley.newRequestQueue(OutstationPaymentActivity.this);
        dialog = new ProgressDialog(this);


        total_out_price_tv=(TextView)findViewById(R.id.total_out_price_tv);
        total_out_gst=(TextView)findViewById(R.id.total_out_gst);
        total_out_toll=(TextView)findViewById(R.id.total_out_toll);
        totalprice_out_tv=(TextView)findViewById(R.id.totalprice_out_tv);
        linear_driver_outs_payment=(LinearLayout)findViewById(R.id.linear_driver_outs_payment);


        // Kept final so the dialog's Yes listener can read the extras again when the user
        // confirms.
        final Intent intent=getIntent();
        String totcarprice= intent.getStringExtra("os_totalcarprice");
        String gst=intent.getStringExtra("os_gst");
        String toll=intent.getStringExtra("os_toll");
        String driver_amt=intent.getStringExtra("driver_amt");
        String str_passanger_name=intent.getStringExtra("os_str_passanger_name");
        String str_mobileno=intent.getStringExtra("os_mobileno");
        String str_source=intent.getStringExtra("os_str_source");
        String str_travel_city=intent.getStringExtra("os_str_travel_city");
        String no_travel_days=intent.getStringExtra("os_str_no_travel_days");
        String str_destination=intent.getStringExtra("os_str_destination");
        String str_date=intent.getStringExtra("os_str_date");
        String str_time=intent.getStringExtra("os_str_time");
        String str_car_name=intent.getStringExtra("os_str_car_name");
        String os_travel_type=intent.getStringExtra("os_travel_type");

        // Missing numeric extras fall back to 0; the per-km rate is read under the key
        // rete_car_ppkm.
        total_estimated_km=intent.getIntExtra("total_estimated_km",0);
        driver_allowance_amt=intent.getFloatExtra("driver_allowance_amt",0);
        gst_percent=intent.getIntExtra("gst_percent",0);
        rate_car_ppkm=intent.getFloatExtra("rete_car_ppkm",0);


        // The label text carries a fixed 5% while the amount comes from the os_gst extra; a
        // missing extra is shown as "null" through string concatenation.
        total_out_gst.setText("+ Gst(5%): Rs "+gst);
        // Both price views show os_totalcarprice exactly as received, with no arithmetic applied.
        total_out_price_tv.setText("Rs "+totcarprice);
        totalprice_out_tv.setText("Rs "+totcarprice);
        
        linear_driver_outs_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder=new AlertDialog.Builder(OutstationPaymentActivity.this);
                builder.setTitle("");
                builder.setMessage("Proceed to make payment ?");
                // Not cancelable, so the dialog closes only through Yes or No.
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the extras from the Intent again instead of the locals above;
                        // travel_city2 to travel_city4 are read only here.
                        out_station_trip_info(
                                intent.getStringExtra("os_str_source"),
                                intent.getStringExtra("os_str_destination"),
                                intent.getStringExtra("os_totalcarprice"),
                                intent.getStringExtra("os_toll"),
                                intent.getStringExtra("os_gst"),
                                intent.getStringExtra("os_str_date"),
                                intent.getStringExtra("os_str_time"),
                                intent.getStringExtra("os_str_car_name"),
                                intent.getStringExtra("os_travel_type"),
                                intent.getStringExtra("os_str_travel_city"),
                                intent.getStringExtra("os_str_travel_city2"),
                                intent.getStringExtra("os_str_travel_city3"),
                                intent.getStringExtra("os_str_travel_city4"),
                                intent.getStringExtra("os_str_no_travel_days")
                        );
                    }
                });
                // No only closes the dialog and sends nothing.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                
            }
        });

    }

    /**
     * Sends the booking as a POST form. Trip details come from the parameters, and passenger,
     * pickup and coordinate values come from this activity's Intent. The caller must be on the
     * main thread, because it shows the progress dialog directly.
     */
    private void out_station_trip_info(final String str_source, final String str_destination, final String totalcarprice, final String toll,
                                       final String gst, final String str_date, final String str_time, final String str_car_name,
                                       final String travelType, final String travel_city, final String travel_city2, final String travel_city3,
                                       final String travel_city4, final String travel_days){


        // Every branch of both listeners dismisses this dialog, so it never stays on screen after
        // a reply or error.
        dialog.setMessage("Please wait...");
        dialog.show();


        // Volley delivers both listeners on the main thread, so they can touch views, toasts and
        // start activities.
        final StringRequest request = new StringRequest(Request.Method.POST, Config.BASE_URL + "android/trip_handler.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Msg",""+response);

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Log.e("Msg",""+jsonObject);
                    // A missing or non-integer success field throws JSONException and ends in the
                    // catch block.
                    int success=jsonObject.getInt("success");
                    // Only the value 1 counts as a booking. Any other number takes the else branch
                    // and shows the server's message.
                    if (success==1){
                        dialog.dismiss();
                        String message=jsonObject.getString("message");
                        // A reply with success 1 but no booking_id throws here. The dialog is
                        // already dismissed, and the catch block shows an error toast.
                        String  str_booking_id=jsonObject.getString("booking_id") ;
                        // Forwards the trip details plus the new booking id. Pickup, passenger
                        // name and mobile come from this activity's Intent, not from parameters.
                        Intent intent = new Intent(OutstationPaymentActivity.this, BookingConfirmedPay_ToDriverActivity.class);
                        intent.putExtra("totalcarprice",String.valueOf(totalcarprice));
                        intent.putExtra("str_source",str_source);
                        intent.putExtra("trip_pickup",getIntent().getStringExtra("os_str_pickup"));
                        intent.putExtra("str_destination",str_destination);
                        intent.putExtra("str_date",str_date);
                        intent.putExtra("str_time",str_time);
                        intent.putExtra("Booking_id",str_booking_id);
                        intent.putExtra("passenger_name",getIntent().getStringExtra("os_str_passanger_name"));
                        intent.putExtra("passenger_mobile",getIntent().getStringExtra("os_mobileno"));
                        intent.putExtra("str_car_name",str_car_name);
                        startActivity(intent);
                        ((Activity)OutstationPaymentFormActivity.context).finish();
                        // Finishing after startActivity keeps the back button from returning to
                        // this payment screen.
                        finish();
                    }else{
                        dialog.dismiss();
                        String message=jsonObject.getString("message");

                        Toast.makeText(OutstationPaymentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    // The toast text is the exception's string form, prefixed with "error".
                    Toast.makeText(OutstationPaymentActivity.this, "error"+e, Toast.LENGTH_SHORT).show();
                    Log.e("Msg",""+e);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The raw error always shows first; a type-specific toast may follow from the
                // chain below.
                Toast.makeText(OutstationPaymentActivity.this, ""+error, Toast.LENGTH_SHORT).show();
                Log.e("Msg",""+error);

                // In Volley, NoConnectionError is a subclass of NetworkError. This first test
                // excludes it, so it reaches its own branch, while other network errors get no
                // second toast.
                if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                } else if (error instanceof ServerError) {
                    Toast.makeText(OutstationPaymentActivity.this, "Oops. Server error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(OutstationPaymentActivity.this, "Oops. AuthFailure error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) { Toast.makeText(OutstationPaymentActivity.this, "Oops. Parsing error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(OutstationPaymentActivity.this, "Oops. No Connection error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(OutstationPaymentActivity.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, after out_station_trip_info
                // has returned, so the values are read then.
                Map<String,String> data=new HashMap<String, String>();
                // Marker parameter for the handler; its key and value are the same string.
                data.put("save_trip_outstation_info","save_trip_outstation_info");
                // Reads the static SessionManager.pref, which must be set up before this runs;
                // with no stored id, 0 is sent.
                data.put("customer_id",String.valueOf(SessionManager.pref.getInt("id",0)));
                data.put("passenger_name",getIntent().getStringExtra("os_str_passanger_name"));
                data.put("passenger_mobile",getIntent().getStringExtra("os_mobileno"));
                data.put("trip_source",str_source);
                data.put("trip_pickup",getIntent().getStringExtra("os_str_pickup"));
                data.put("trip_drop_off",str_destination);
                data.put("trip_total_amount",String.valueOf(totalcarprice));
                data.put("toll",String.valueOf(toll));
                data.put("gst",String.valueOf(gst));
                data.put("pick_up_date",str_date);
                data.put("pick_up_time",str_time);
                data.put("vehical_type",str_car_name);
                data.put("travel_type",travelType);
                data.put("travel_city",travel_city);
                data.put("travel_city2",travel_city2);
                data.put("travel_city3",travel_city3);
                data.put("travel_city4",travel_city4);
                data.put("travel_days",travel_days);
                data.put("pickuplat",getIntent().getStringExtra("pickuplat"));
                data.put("pickuplon",getIntent().getStringExtra("pickuplon"));
                // Payment mode and coupon are fixed values; this screen offers no other choice.
                data.put("payment_mode","To Driver");
                data.put("discount_coupon","NA");
                // String.valueOf turns the float 12.5f into "12.5" and a missing float extra into
                // "0.0", while the int fields become plain digits such as "0".
                data.put("rate_car_ppkm",String.valueOf(rate_car_ppkm));
                data.put("driver_allowance_amt",String.valueOf(driver_allowance_amt));
                data.put("total_estimated_km",String.valueOf(total_estimated_km));
                data.put("gst_percent",String.valueOf(gst_percent));
                return data;
            }
        };
        // This retry rethrows on the first failure, so the request is never retried, whatever
        // count is reported.
        request.setRetryPolicy(new RetryPolicy() {
            // 50000 is the network timeout (in milliseconds)
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }
            @Override
            public int getCurrentRetryCount() {
                // Only reported to Volley; the retry method below throws before any second
                // attempt.
                return 50000;
            }
            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Returns at once. The reply arrives later in one of the listeners above.
        requestqueue.add(request);



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow acts exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            // All other items are also reported as handled, so they are not passed on to the
            // superclass.
            default:
                return true;
        }
    }
}
