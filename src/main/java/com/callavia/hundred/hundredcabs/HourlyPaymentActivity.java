/*
 * Shows the fare breakdown for an hourly booking and, once the user confirms, saves the trip on
 * the server and opens the booking confirmation screen. onCreate copies the booking details from
 * the launching intent into fields, works out GST and the total, and makes the payment row open a
 * Yes/No dialog. "Yes" calls tripinfo, which posts the trip as form fields with Volley behind a
 * progress dialog. When the server reports success=1, tripinfo passes the booking id and the
 * stored fields to BookingConfirmedPay_ToDriverActivity. It then closes both the activity held by
 * HourlyPickUpActivity.context and this one.
 */
package com.callavia.hundred.hundredcabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.callavia.hundred.hundredcabs.Adapter.HourlyRecyclerAdapter;
import com.callavia.hundred.hundredcabs.config.Config;
import com.callavia.hundred.hundredcabs.config.SessionManager;
import com.callavia.hundred.hundredcabs.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HourlyPaymentActivity extends AppCompatActivity {

    /**
     * Filled from intent extras in onCreate and read later by the response listener and by
     * getParams, so they must be set before tripinfo runs.
     */
    String str_car_price,pick_up_lat,pick_up_lon,passenger_name,passenger_mobileno,drop_of_lat,drop_of_lon;
    /**
     * Only requestqueue receives a request here; onDestroy stops both queues.
     */
    RequestQueue requestqueue,requestqueue1;
    TextView totalprice_txt,totalprice_tv;
    /**
     * Shown while the trip POST is in flight and dismissed in each success, failure, JSON-error
     * and network-error branch.
     */
    private ProgressDialog dialog;
    Button btn_paymnt_to_driver;
    /**
     * Whole numbers parsed from string extras; gst is a percentage and toll is an amount in
     * rupees.
     */
    int toll,gst;
    LinearLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourly_payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Choose Payment Option");
        requestqueue = Volley.newRequestQueue(this);
        requestqueue1 = Volley.newRequestQueue(this);
        totalprice_txt=findViewById(R.id.totalprice_txt);
        totalprice_tv=findViewById(R.id.totalprice_tv);
        dialog = new ProgressDialog(this);
        final Intent intent=getIntent();
        str_car_price=intent.getStringExtra("totalcarprice");
        intent.getStringExtra("src");
        intent.getStringExtra("dest");
        pick_up_lat=intent.getStringExtra("pick_up_lat");
        pick_up_lon=intent.getStringExtra("pick_up_lon");
        passenger_name=intent.getStringExtra("str_passanger_name");
        passenger_mobileno=intent.getStringExtra("mobileno");
        // Integer.parseInt throws NumberFormatException if an extra is missing or not an integer,
        // so the caller must always send "gst" and "toll" as integer strings.
        gst= Integer.parseInt(intent.getStringExtra("gst"));
        toll= Integer.parseInt(intent.getStringExtra("toll"));
        btn_paymnt_to_driver=findViewById(R.id.btn_pay_cash_to_driver);
        linearLayout=findViewById(R.id.linear_driver_payment);

        // GST is charged on the fare plus toll
        float fare_and_toll=Integer.parseInt(str_car_price)+toll;
        // Float arithmetic, so fractions are kept: with price 1000, toll 200 and gst 5,
        // fare_and_toll is 1200 and _gst is 5*1200/100 = 60.0, while a price of 805 gives
        // 5*1005/100 = 50.25.
        float _gst=(gst * fare_and_toll)/100;

        TextView total_gst=findViewById(R.id.total_gst);
        total_gst.setText("Service Tax ("+gst+"%)"+" Rs "+_gst);
        TextView total_toll=findViewById(R.id.total_toll);
        total_toll.setText("Toll Tax: "+"Rs "+toll);

        // Continuing the example, the total is 1000 + 60.0 + 200 = 1260.0, shown as "Rs 1260.0"
        // because a float concatenated into a string keeps its decimal part.
        final float totalcarprice=Integer.parseInt(str_car_price)+_gst+toll;
        totalprice_txt.setText("Rs "+ totalcarprice);
        totalprice_tv.setText("Rs "+totalcarprice);



        // Tapping the row, not the button itself, starts the payment; the button's label is only
        // read and passed on as payment_option.
        linearLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view){
                        AlertDialog.Builder builder = new AlertDialog.Builder(HourlyPaymentActivity.this);
                        builder.setTitle("");
                        builder.setMessage("Proceed to make payment ?");
                        // Not cancelable, so the dialog closes only through Yes or No.
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                         // Extras are read at click time from the launching
                                         // intent; totalcarprice and _gst are the floats computed
                                         // above, but toll is passed as the raw string extra.
                                         tripinfo(intent.getStringExtra("str_source"), intent.getStringExtra("package_name"), intent.getStringExtra("src"),
                                        intent.getStringExtra("city"), totalcarprice, intent.getStringExtra("toll"), _gst, intent.getStringExtra("str_date"),
                                        intent.getStringExtra("str_time"), intent.getStringExtra("str_car_name"),btn_paymnt_to_driver.getText().toString(),intent.getStringExtra("travel_type"));

                                    }
                                });

                        builder.setNegativeButton(
                                "No",
                                new DialogInterface.OnClickListener() {
                                    // Closes the dialog without sending anything.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                        builder.show();
                    }
                }

        );
        // Only shows a warning; the click handler still sends the request without checking the
        // network again.
        if (!Utils.isNetworkAvailable()) {
            Utils.showInternetConnectionNotAvailableAlert(this);
        }

    }

    /**
     * Posts the trip to the server and handles the reply. The toll string and the payment_option
     * label are given as parameters, while hours, klmp, the coordinates and the passenger fields
     * come from the fields or from getIntent().
     */
    private void tripinfo(final String str_source, final String package_name, final String src, final String city, final float totalcarprice,
                          final String toll, final float _gst, final String str_date, final String str_time, final String str_car_name,
                          final String payment_option, final String travel_Type) {
        dialog.setMessage("Please wait...");
        dialog.show();
        // The endpoint is built from Config.BASE_URL; the save_trip_info field in getParams
        // selects the operation.
        String url_trip_info=Config.BASE_URL + "android/trip_handler.php";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url_trip_info, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Msg",response+"");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when "success" is absent or not numeric; the
                    // catch below turns that into a toast.
                    int status = jsonObject.getInt("success");
                    if (status==1){
                        dialog.dismiss();
                        jsonObject.getString("message");
                        // The server's booking id is forwarded under the key "Booking_id", with a
                        // capital B.
                        String booking_id=jsonObject.getString("booking_id");
                        Intent intent = new Intent(HourlyPaymentActivity.this,BookingConfirmedPay_ToDriverActivity.class);
                        intent.putExtra("passenger_name",passenger_name);
                        intent.putExtra("passenger_mobile",passenger_mobileno);
                        intent.putExtra("totalcarprice",String.valueOf(totalcarprice));
                        intent.putExtra("str_source",str_source);
                        // The same source text goes under two keys, str_source and trip_pickup.
                        intent.putExtra("trip_pickup",str_source);
                        intent.putExtra("package_name",package_name);
                        intent.putExtra("city",city);
                        intent.putExtra("str_date",str_date);
                        intent.putExtra("str_time",str_time);
                        intent.putExtra("Booking_id",booking_id);
                        intent.putExtra("pick_up_lat",pick_up_lat);
                        intent.putExtra("pick_up_lon",pick_up_lon);
                        intent.putExtra("str_car_name",str_car_name);
                        // Read as int extras with default 0, the same values getParams posts.
                        intent.putExtra("hours", getIntent().getIntExtra("hours",0));
                        intent.putExtra("klmp", getIntent().getIntExtra("klmp",0));

                        startActivity(intent);
                        ((Activity) HourlyPickUpActivity.context).finish();
                        finish();
                    } else {
                        dialog.dismiss();
                        String msg = jsonObject.getString("message");
                        Toast.makeText(HourlyPaymentActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Reached when the response body is not valid JSON or lacks a required key.
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(HourlyPaymentActivity.this, "error"+e, Toast.LENGTH_SHORT).show();
                    Log.e("Msg",e+"");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(HourlyPaymentActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                Log.e("Msg",error+"");
                // In Volley NoConnectionError is a subclass of NetworkError, so the first test
                // excludes it to let it reach its own branch below. Other network errors get only
                // the generic toast above.
                if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                } else if (error instanceof ServerError) {
                    Toast.makeText(HourlyPaymentActivity.this, "Oops. Server error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(HourlyPaymentActivity.this, "Oops. AuthFailure error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(HourlyPaymentActivity.this, "Oops. Parsing error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(HourlyPaymentActivity.this, "Oops. No Connection error!", Toast.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(HourlyPaymentActivity.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                }

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // StringRequest sends these pairs as a URL-encoded form body of the POST.
                Map<String, String> postdata = new HashMap<String, String>();
                postdata.put("save_trip_info","save_trip_info");
                // Reads the stored customer id from the shared preferences in SessionManager.pref,
                // falling back to 0 when no id is saved.
                postdata.put("customer_id", String.valueOf(SessionManager.pref.getInt("id",0)));
                postdata.put("passenger_name",passenger_name);
                // Relies on the static routesModel in HourlyRecyclerAdapter having been set when a
                // car was picked earlier.
                postdata.put("car_rate_id",HourlyRecyclerAdapter.routesModel.getCarRateId()+"");
                postdata.put("passenger_mobile",passenger_mobileno);
                postdata.put("trip_pickup", str_source);
                postdata.put("package_name",package_name);
                postdata.put("src",src);
                postdata.put("city",city);
                postdata.put("trip_total_amount",String.valueOf(totalcarprice));
                postdata.put("toll",String.valueOf(toll));
                postdata.put("gst",String.valueOf(_gst));
                postdata.put("pick_up_date",str_date);
                postdata.put("pick_up_time",str_time);
                postdata.put("vehical_type",str_car_name);
                postdata.put("travel_type",travel_Type);
                // Payment mode and coupon are fixed values; the payment_option argument is not
                // part of the form.
                postdata.put("payment_mode","To Driver");
                postdata.put("discount_coupon","NA");
                postdata.put("pickup_lat",pick_up_lat);
                postdata.put("pickup_lon",pick_up_lon);
                postdata.put("hours",getIntent().getIntExtra("hours",0)+"");
                postdata.put("klmp",getIntent().getIntExtra("klmp",0)+"");

                return postdata;
            }
        };
        // Each attempt may take up to 50000 ms. Because retry always rethrows, the first failure
        // is final and goes straight to the error listener, whatever the retry count says.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of both queues when the activity goes away.
        requestqueue.stop();
        requestqueue1.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like Back; true is returned for every item, so no menu
        // selection is passed on.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
