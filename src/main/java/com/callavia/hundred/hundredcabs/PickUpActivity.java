/*
 * Books a one-way trip and is the base that HourlyPickUpActivity extends. onCreate parses the
 * price parts from the intent, derives the GST amount and total once and shows them. It prefills
 * name and mobile from the session and wires the place, date and time pickers. The book button
 * validates five fields in order and then calls the overridable book(). Here book() posts
 * save_trip_info under a progress dialog. On success it opens the pay-to-driver confirmation with
 * the new booking id and finishes; otherwise it toasts the server message or error.
 * onActivityResult fills the pickup text and coordinates from PlacePickActivity.
 */
package com.callavia.hundred.hundredcabs;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.callavia.hundred.hundredcabs.config.Config;
import com.callavia.hundred.hundredcabs.config.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Pickup form of a one-way trip: passenger, mobile, pickup point, date and time. It saves the trip
 * and opens the confirmation. HourlyPickUpActivity reuses the form for hourly packages.
 */
public class PickUpActivity extends AppCompatActivity {
    EditText passanger_name, mobile_no, pick_up_from, pick_up_date, pick_up_time;
    TextView trip_title_txt, car_name_txt, car_price_txt;
    Button btn_book;
    /**
     * pick_up_lat and pick_up_lon stay null until a place pick returns; book() posts them as they
     * are.
     */
    String car_type, source, destination, pick_up_lat, pick_up_lon;
    /**
     * All three are parsed from string extras; gst is a percentage, not an amount.
     */
    int fare, gst, toll;
    /**
     * Derived once in onCreate from fare, gst and toll and not recomputed later.
     */
    float gst_amount, totalcarprice;
    int PLACE_PICK_REQUEST_CODE = 1;
    private ProgressDialog dialog;
    /**
     * Created once and reused by every book() call, along with the dialog.
     */
    RequestQueue requestqueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Pick Up Details");
        dialog = new ProgressDialog(this);
        requestqueue = Volley.newRequestQueue(this);

        Intent intent = getIntent();
        car_type = intent.getStringExtra("car_type");
        source = intent.getStringExtra("source");
        destination = intent.getStringExtra("destination");
        // parseInt throws when an extra is missing or not a whole number, so "1200.0" would end
        // onCreate.
        fare = Integer.parseInt(intent.getStringExtra("car_price"));
        gst = Integer.parseInt(intent.getStringExtra("gst"));
        toll = Integer.parseInt(intent.getStringExtra("toll"));
        // GST is charged on the fare plus toll, as on the hourly payment screen
        gst_amount = gst * (fare + toll) / 100f;
        // gst * (fare + toll) is an int product, then divided by 100f. Example: fare 1000, toll
        // 200, gst 5 gives 6000 / 100f = 60.0 and a total of 1260.0.
        totalcarprice = fare + toll + gst_amount;

        trip_title_txt = (TextView) findViewById(R.id.trip_title_txt);
        trip_title_txt.setText(source + " To " + destination);
        car_name_txt = (TextView) findViewById(R.id.car_name_txt);
        car_name_txt.setText(car_type);
        car_price_txt = (TextView) findViewById(R.id.car_price_txt);
        // Float concatenation shows the ".0" form, such as "Rs 60.0 = Rs 1260.0".
        car_price_txt.setText("Fare Rs " + fare + " + Toll Rs " + toll + " + GST (" + gst + "%) Rs " + gst_amount + " = Rs " + totalcarprice);

        passanger_name = (EditText) findViewById(R.id.passanger_name);
        mobile_no = (EditText) findViewById(R.id.mobile_no);
        pick_up_from = (EditText) findViewById(R.id.pick_up_from);
        pick_up_date = (EditText) findViewById(R.id.pick_up_date);
        pick_up_time = (EditText) findViewById(R.id.pick_up_time);
        btn_book = (Button) findViewById(R.id.btn_book);
        // A missing session key gives null, which leaves the field empty.
        passanger_name.setText(SessionManager.pref.getString("customer_name", null));
        mobile_no.setText(SessionManager.pref.getString("mobile_number", null));

        pick_up_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(PickUpActivity.this, PlacePickActivity.class), PLACE_PICK_REQUEST_CODE);
            }
        });
        pick_up_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(PickUpActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month_of_year, int day_of_month) {
                        // yyyy-M-dd, the form TripInfoActivity parses
                        pick_up_date.setText(String.format(Locale.US, "%d-%d-%02d", year, month_of_year + 1, day_of_month));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                // Days before today are disabled, while today stays selectable.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });
        pick_up_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                new TimePickerDialog(PickUpActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Uses a 24-hour picker (the final true) with zero padding, so 9:05 in the
                        // evening becomes "21:05".
                        pick_up_time.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        });

        btn_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing field gets the error and focus.
                if (passanger_name.getText().toString().length() == 0) {
                    passanger_name.setError("Enter Passanger Name");
                    passanger_name.requestFocus();
                } else if (mobile_no.getText().toString().length() != 10) {
                    mobile_no.setError("It must be 10 digit");
                    mobile_no.requestFocus();
                } else if (pick_up_from.getText().toString().length() == 0) {
                    pick_up_from.setError("Must not be empty");
                    pick_up_from.requestFocus();
                } else if (pick_up_date.getText().toString().length() == 0) {
                    pick_up_date.setError("Select Pick Up Date");
                    pick_up_date.requestFocus();
                } else if (pick_up_time.getText().toString().length() == 0) {
                    pick_up_time.setError("Select Pick Up Time");
                    pick_up_time.requestFocus();
                } else {
                    // Dispatches to the subclass override when this is an HourlyPickUpActivity.
                    book();
                }
            }
        });
    }

    /**
     * Package-private and non-final, so subclasses can replace the whole booking step.
     */
    void book() {
        dialog.setMessage("Please wait...");
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.BASE_URL + "android/trip_handler.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a JSONException still leaves no dialog showing.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("success") == 1) {
                        Intent intent = new Intent(PickUpActivity.this, BookingConfirmedPay_ToDriverActivity.class);
                        intent.putExtra("totalcarprice", String.valueOf(totalcarprice));
                        intent.putExtra("str_source", source);
                        intent.putExtra("str_destination", destination);
                        intent.putExtra("str_date", pick_up_date.getText().toString());
                        intent.putExtra("str_time", pick_up_time.getText().toString());
                        // A missing "booking_id" throws here, skipping navigation and ending in
                        // the catch toast.
                        intent.putExtra("Booking_id", jsonObject.getString("booking_id"));
                        intent.putExtra("passenger_name", passanger_name.getText().toString());
                        intent.putExtra("passenger_mobile", mobile_no.getText().toString());
                        intent.putExtra("trip_pickup", pick_up_from.getText().toString());
                        intent.putExtra("str_car_name", car_type);
                        startActivity(intent);
                        // Finishing keeps Back on the confirmation from returning to this filled
                        // form.
                        finish();
                    } else {
                        Toast.makeText(PickUpActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(PickUpActivity.this, "error" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(PickUpActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the body, so the field values are read then, not
                // at the moment book() runs.
                Map<String, String> postdata = new HashMap<String, String>();
                postdata.put("save_trip_info", "save_trip_info");
                // A missing session id posts "0".
                postdata.put("customer_id", String.valueOf(SessionManager.pref.getInt("id", 0)));
                postdata.put("passenger_name", passanger_name.getText().toString());
                postdata.put("passenger_mobile", mobile_no.getText().toString());
                postdata.put("trip_source", source);
                postdata.put("trip_pickup", pick_up_from.getText().toString());
                postdata.put("trip_drop_off", destination);
                postdata.put("trip_total_amount", String.valueOf(totalcarprice));
                postdata.put("toll", String.valueOf(toll));
                // "gst" gets the computed amount, not the percentage; totals are float strings,
                // while toll is an int string.
                postdata.put("gst", String.valueOf(gst_amount));
                postdata.put("pick_up_date", pick_up_date.getText().toString());
                postdata.put("pick_up_time", pick_up_time.getText().toString());
                postdata.put("vehical_type", car_type);
                postdata.put("travel_type", "oneway");
                postdata.put("payment_mode", "To Driver");
                postdata.put("discount_coupon", "NA");
                postdata.put("pickup_lat", pick_up_lat);
                postdata.put("pickup_lon", pick_up_lon);
                return postdata;
            }
        };
        requestqueue.add(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super lets fragments receive results for their own request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            // "lang" is the key under which PlacePickActivity stores the longitude; a missing
            // value gives "0.0".
            pick_up_lat = data.getDoubleExtra("lat", 0) + "";
            pick_up_lon = data.getDoubleExtra("lang", 0) + "";
            pick_up_from.setText(data.getStringExtra("address"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so items other than home are consumed with no action.
        return true;
    }
}
