/*
 * Prices an outstation trip and collects passenger and pickup before handing off to the payment
 * screen. onCreate reads car, per-km rate, driver allowance, day count and estimated distance from
 * the intent. It computes the fare once, writes it to the shown fare lines and keeps it in final
 * locals that the book button's listener captures. Name and mobile are prefilled from the session.
 * Tapping the pickup field opens PlacePickActivity, and onActivityResult stores its address and
 * coordinates. The book button checks name, mobile and pickup in that order, then passes text and
 * typed extras to OutstationPaymentActivity. If the network is down the form is still built and
 * only an alert is shown.
 */
package com.callavia.hundred.hundredcabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavia.hundred.hundredcabs.config.Config;
import com.callavia.hundred.hundredcabs.config.SessionManager;
import com.callavia.hundred.hundredcabs.utils.Utils;

/**
 * Booking form for an outstation trip, the twin of GroupPaymentFormActivity (whose layout it reuses
 * without the seats field): the same minimum-distance fare with GST and driver allowance, the same
 * passenger checks, and everything OutstationPaymentActivity reads.
 */
public class OutstationPaymentFormActivity extends AppCompatActivity {
    // The most recently created form; OutstationPaymentActivity finishes it after booking.
    public static Context context;
    EditText outs_passanger_name, outs_mobile_no, outs_pick_up_from;
    /**
     * Null until PlacePickActivity returns a result; they are forwarded as they are.
     */
    String pick_up_lat, pick_up_lon;
    /**
     * Matched in onActivityResult to tell the place pick's result apart.
     */
    int PLACE_PICK_REQUEST_CODE = 1;
    /**
     * Minimum kilometres charged per day of travel.
     */
    int kpday = 270;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_payment_form);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;

        // The fare lines show at once, so the group form's reveal buttons and its seats field go.
        findViewById(R.id.card1).setVisibility(View.GONE);
        findViewById(R.id.card2).setVisibility(View.GONE);
        findViewById(R.id.edt_no_of_seats).setVisibility(View.GONE);
        findViewById(R.id.c1).setVisibility(View.VISIBLE);
        findViewById(R.id.c2).setVisibility(View.VISIBLE);
        outs_passanger_name = (EditText) findViewById(R.id.outs_passanger_name);
        outs_mobile_no = (EditText) findViewById(R.id.outs_mobile_no);
        outs_pick_up_from = (EditText) findViewById(R.id.outs_pick_up_from);

        final Intent intent = getIntent();
        final String car = intent.getStringExtra("car");
        final String car_price_pkm = intent.getStringExtra("car_price_pkm");
        final String strdriveramt = intent.getStringExtra("driveramt");
        // Integer.parseInt throws NumberFormatException, ending onCreate, when "no_of_days" is
        // missing or not a whole number.
        final int days = Integer.parseInt(intent.getStringExtra("no_of_days"));
        // At least kpday KMs a day are charged.
        final int estimated_kms = Math.max((int) Math.round(intent.getDoubleExtra("estimated_km", 0)), kpday * days);
        // Example: estimated 512.4 km over 2 days rounds to 512, the minimum is 270 * 2 = 540, so
        // 540 km are charged; at a rate of "11" this gives 5940.
        float km_total_amt = estimated_kms * Float.parseFloat(car_price_pkm);
        // GST applies to the kilometre amount only, not to the driver allowance.
        final float gst_total = km_total_amt * Config.gstPercent / 100;
        // Continuing the example with a 5% rate and an allowance of "300": 5940 + 297 + 300 * 2 =
        // 6837.0, shown as "Rs 6837.0".
        final float totalprice = km_total_amt + gst_total + Float.parseFloat(strdriveramt) * days;

        ((TextView) findViewById(R.id.location_tv)).setText("Outstation Journey From : " + intent.getStringExtra("source"));
        ((TextView) findViewById(R.id.car_price_tv)).setText("Rs " + totalprice);
        ((TextView) findViewById(R.id.minimum_km)).setText("Minimum " + kpday * days + " KMs will be Charged for " + days + " Days ");
        ((TextView) findViewById(R.id.fare_txt)).setText("Estimated Fare :" + estimated_kms + " Kms  * RS " + car_price_pkm + "/KM");
        ((TextView) findViewById(R.id.gst_txt)).setText("Gst(" + Config.gstPercent + "%): Rs " + (int) gst_total);
        ((TextView) findViewById(R.id.driver_allowance_txt)).setText("Driver Allowance :Rs " + strdriveramt + "*" + days + "Day");
        ((ImageView) findViewById(R.id.car_image_pick)).setImageResource(car.equals("suv") ? R.drawable.suv_logo
                : car.equals("sedan") ? R.drawable.seden_logo : R.drawable.hatchback_logo);

        // A missing key gives null, which leaves the field empty for the user to fill.
        outs_passanger_name.setText(SessionManager.pref.getString("customer_name", null));
        outs_mobile_no.setText(SessionManager.pref.getString("mobile_number", null));

        outs_pick_up_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(OutstationPaymentFormActivity.this, PlacePickActivity.class), PLACE_PICK_REQUEST_CODE);
            }
        });

        findViewById(R.id.btn_Outstationpayment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing field gets the error and the focus.
                if (outs_passanger_name.getText().toString().length() == 0) {
                    outs_passanger_name.setError("Enter Passanger Name");
                    outs_passanger_name.requestFocus();
                } else if (outs_mobile_no.getText().toString().length() != 10) {
                    outs_mobile_no.setError("It must be 10 digit");
                    outs_mobile_no.requestFocus();
                } else if (outs_pick_up_from.getText().toString().length() == 0) {
                    outs_pick_up_from.setError("Must not be empty");
                    outs_pick_up_from.requestFocus();
                } else {
                    Intent payment_intent = new Intent(OutstationPaymentFormActivity.this, OutstationPaymentActivity.class);
                    // Concatenation gives the float's text form, such as "6837.0".
                    payment_intent.putExtra("os_totalcarprice", "" + totalprice);
                    payment_intent.putExtra("os_gst", "" + gst_total);
                    // As in the group form, toll is not part of the fare.
                    payment_intent.putExtra("os_toll", "0");
                    payment_intent.putExtra("os_str_passanger_name", outs_passanger_name.getText().toString());
                    payment_intent.putExtra("os_mobileno", outs_mobile_no.getText().toString());
                    payment_intent.putExtra("os_str_source", intent.getStringExtra("source"));
                    payment_intent.putExtra("os_str_pickup", outs_pick_up_from.getText().toString());
                    // The four travel cities are copied under an "os_str_" prefix; a missing one
                    // is forwarded as null.
                    for (String city : new String[]{"travel_city", "travel_city2", "travel_city3", "travel_city4"}) {
                        payment_intent.putExtra("os_str_" + city, intent.getStringExtra(city));
                    }
                    payment_intent.putExtra("os_str_no_travel_days", intent.getStringExtra("no_of_days"));
                    // The destination sent is the first travel city.
                    payment_intent.putExtra("os_str_destination", intent.getStringExtra("travel_city"));
                    payment_intent.putExtra("os_str_date", intent.getStringExtra("dateofjorney"));
                    payment_intent.putExtra("os_str_time", intent.getStringExtra("timeofjourney"));
                    payment_intent.putExtra("os_str_car_name", car);
                    payment_intent.putExtra("os_travel_type", "outstation");
                    payment_intent.putExtra("pickuplat", pick_up_lat);
                    payment_intent.putExtra("pickuplon", pick_up_lon);
                    // These four are typed int and float extras, unlike the strings above, so the
                    // receiver must read them with matching getters.
                    payment_intent.putExtra("total_estimated_km", estimated_kms);
                    payment_intent.putExtra("driver_allowance_amt", Float.parseFloat(strdriveramt));
                    payment_intent.putExtra("gst_percent", Config.gstPercent);
                    payment_intent.putExtra("rete_car_ppkm", Float.parseFloat(car_price_pkm));
                    startActivity(payment_intent);
                }
            }
        });

        // Runs after all setup, so an offline user still sees the filled form behind the alert.
        if (!Utils.isNetworkAvailable()) {
            Utils.showInternetConnectionNotAvailableAlert(OutstationPaymentFormActivity.this);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes leave the pickup as it was; "lang" is the
        // longitude key PlacePickActivity writes.
        if (requestCode == PLACE_PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            // A missing extra defaults to 0, giving "0.0".
            pick_up_lat = data.getDoubleExtra("lat", 0) + "";
            pick_up_lon = data.getDoubleExtra("lang", 0) + "";
            outs_pick_up_from.setText(data.getStringExtra("address"));
        }
    }
}
