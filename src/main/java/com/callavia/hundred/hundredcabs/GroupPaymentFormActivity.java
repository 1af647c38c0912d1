/*
 * Shows the booking form for a group trip and prices it from intent extras: price per km, number
 * of days, driver allowance and estimated km. The charged distance is raised to a floor of kpday
 * km per day, GST from Config is added on the km amount only, and the breakdown is shown in the
 * fare cards. Name and mobile are prefilled from SessionManager preferences. The pickup address
 * and its coordinates come back from PlacePickActivity through onActivityResult. Once the fields
 * pass validation, the computed total, the GST and the trip details are forwarded to
 * GroupPaymentActivity.
 */
package com.callavia.hundred.hundredcabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.callavia.hundred.hundredcabs.config.Config;
import com.callavia.hundred.hundredcabs.config.SessionManager;
import com.callavia.hundred.hundredcabs.utils.Utils;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GroupPaymentFormActivity extends AppCompatActivity {
    EditText outs_passanger_name, outs_mobile_no, outs_pick_up_from, outs_discount_coupon,edt_no_of_seats;
    TextView txt_car_name, car_price_tv, location_tv,car_price;
    Button pick_up_btn, btn_date_picker, btn_time_picker, btn_paymentOptions,fair_details_btn,trip_ext_charges_btn;
    int gst = 0;
    /**
     * Never changed in the shown code, so os_toll is always sent as 0.
     */
    int toll = 0;
    String car_price_pkm,str_no_days,str_car_name,str_dateofjorney,str_timeofjourney,str_travel_city;
    String str_travel_city2,str_travel_city3,str_travel_city4,str_estimated_km,str_source,strdriveramt,travel_type;
    double estimated_kms, gst_percent;
    TextView driver_allowance_txt,aftr_date_txt,gst_txt,minimum_km,fare_txt,fare_txt1,fare_txt2,driver_allowance_txt1,aftr_km_txt,aftr_km_price_txt;
    String finaltotalprice;
    ImageView car_image_view;
    /**
     * Links the PlacePickActivity launch to its result in onActivityResult.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    /**
     * Static, and reassigned to the newest instance on every onCreate.
     */
    public static Context context;
    private String str_source_place, str_destination_placee;
    String str_date, str_driver_allowance_txt;
    private String pick_up_lat, pick_up_lon;
    RequestQueue requestqueue;
    private LatLng destinationLatLng;
    public String City = "City_Tag";
    public String TAG;
    public double lat;
    public double lang;
    Date formatter1;
    Button btn_Outstationpayment;
    CardView c1,c2,card1,card2;
    /**
     * Minimum kilometres charged per day; for 3 days the floor is 810 km.
     */
    int kpday = 270;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras car_price_pkm, no_of_days, driveramt, car and group_type must be present and,
        // where parsed, numeric, or the parsing and equals calls below throw before the screen is
        // built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_payment_form);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context =this;

        outs_passanger_name = (EditText) findViewById(R.id.outs_passanger_name);
        outs_mobile_no = (EditText) findViewById(R.id.outs_mobile_no);
        outs_pick_up_from = (EditText) findViewById(R.id.outs_pick_up_from);
        outs_discount_coupon = (EditText) findViewById(R.id.outs_discount_coupon);
        fair_details_btn = (Button) findViewById(R.id.fair_details_btn);
        minimum_km = (TextView) findViewById(R.id.minimum_km);
        trip_ext_charges_btn = (Button) findViewById(R.id.trip_ext_charges_btn);
        edt_no_of_seats = (EditText) findViewById(R.id.edt_no_of_seats);

        c1 = (CardView) findViewById(R.id.c1);
        c2 = (CardView) findViewById(R.id.c2);
        card1 = (CardView) findViewById(R.id.card1);
        card2 = (CardView) findViewById(R.id.card2);
        btn_Outstationpayment = (Button) findViewById(R.id.btn_Outstationpayment);

        travel_type="group";
        // The extra is a double that defaults to 0 when absent. Math.round returns a long, so
        // 412.6 is stored back into the double field as 413.0.
        estimated_kms = Math.round(getIntent().getDoubleExtra("estimated_km", 0));

        // card1 and fair_details_btn both slide in c1; card2 and trip_ext_charges_btn both slide
        // in c2. Visibility is set when the animation starts so the card is visible while it
        // slides, and nothing shown here hides it again.
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation slide_down = AnimationUtils.loadAnimation(GroupPaymentFormActivity.this, R.anim.slide_down);
                slide_down.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        c1.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                c1.startAnimation(slide_down);

            }
        });

        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation slide_down = AnimationUtils.loadAnimation(GroupPaymentFormActivity.this, R.anim.slide_down);
                slide_down.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        c2.setVisibility(View.VISIBLE);
                    }


                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                c2.startAnimation(slide_down);

            }
        });



        fair_details_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation slide_down = AnimationUtils.loadAnimation(GroupPaymentFormActivity.this, R.anim.slide_down);
                slide_down.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        c1.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                c1.startAnimation(slide_down);
            }
        });

        trip_ext_charges_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation slide_down = AnimationUtils.loadAnimation(GroupPaymentFormActivity.this, R.anim.slide_down);
                slide_down.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        c2.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                c2.startAnimation(slide_down);

            }
        });




        Intent intent = getIntent();
        str_car_name = intent.getStringExtra("car");
        str_dateofjorney = intent.getStringExtra("dateofjorney");
        str_timeofjourney = intent.getStringExtra("timeofjourney");
        str_source = intent.getStringExtra("source");
        car_price_pkm = intent.getStringExtra("car_price_pkm");

        str_no_days = intent.getStringExtra("no_of_days");
        str_travel_city = intent.getStringExtra("travel_city");
        str_travel_city2 = intent.getStringExtra("travel_city2");
        str_travel_city3 = intent.getStringExtra("travel_city3");
        str_travel_city4 = intent.getStringExtra("travel_city4");

        strdriveramt = intent.getStringExtra("driveramt");

        // Float.parseFloat throws on a null or non-numeric string, so a missing car_price_pkm
        // stops onCreate here.
        float price_per_km = Float.parseFloat(car_price_pkm);
        String days_ex = intent.getStringExtra("no_of_days");

        // The same no_of_days extra is parsed again later for the return date and put into the
        // payment intent as a string.
        int days = Integer.parseInt(days_ex);
        driver_allowance_txt = (TextView)findViewById(R.id.driver_allowance_txt);
        aftr_date_txt = (TextView)findViewById(R.id.aftr_date_txt);
        fare_txt = (TextView)findViewById(R.id.fare_txt);
        fare_txt1 = (TextView)findViewById(R.id.fare_txt1);
        fare_txt2 = (TextView)findViewById(R.id.fare_txt2);
        driver_allowance_txt1 = (TextView)findViewById(R.id.driver_allowance_txt1);

        // With 3 days this reads "Minimum 810 KMs will be Charged for 3 Days".
        minimum_km.setText("Minimum "+kpday * days+" KMs will be Charged for "+days+" Days ");
        str_driver_allowance_txt="Driver Allowance :" + "Rs "+ strdriveramt + "*" + intent.getStringExtra("no_of_days") + "Day";
        driver_allowance_txt.setText(str_driver_allowance_txt);

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try{
                // If the journey date is not yyyy-MM-dd, the calendar keeps the current time, so
                // the "After" date is counted from today.
                calendar.setTime(format.parse(str_dateofjorney));
            }catch(ParseException e){
                e.printStackTrace();
            }

            // This is the date no_of_days after the journey date. Any exception here, such as a
            // non-numeric day count, goes to the outer catch and leaves aftr_date_txt unset.
            calendar.add(Calendar.DATE, Integer.parseInt(str_no_days)); // Adding days
            // Example: journey 2024-01-30 with 3 days gives 2024-02-02; Calendar.add rolls over
            // month ends.
            String dateAfterDays= format.format(calendar.getTime());
            aftr_date_txt.setText("After:"+dateAfterDays);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        fare_txt1.setText("-Min "+kpday+" KMs" + "/Day");
        fare_txt2.setText("-At Rs "+car_price_pkm + "/KM");
        driver_allowance_txt1.setText("Driver Allowance :" + "Rs "+ strdriveramt + "/Day");



        // estimated_kms is already rounded, so this cast drops no fraction; it uses the value
        // before the minimum is applied.
        int totalkms = (int) estimated_kms;
        gst_percent = Config.gstPercent;
        // The allowance is a per-day amount multiplied by days; a non-numeric driveramt throws
        // here.
        float driveramttotal = Float.parseFloat(strdriveramt) * days;
        float km_total_amt = totalkms * price_per_km;



        // At least kpday KMs per day are charged
        if(km_total_amt < kpday * days * price_per_km){
            // Example: 2 days, 400 km at 10 per km gives 4000, which is below 270 × 2 × 10 = 5400,
            // so 5400 is charged.
            km_total_amt = kpday * days * price_per_km;
        }
        // Raised as well so that the "Estimated Fare" text and the total_estimated_km extra show
        // the km actually charged, 540 in the example above.
        if(estimated_kms < kpday * days){
            estimated_kms = kpday * days;
        }

        // GST is taken only on the km amount, not on the driver allowance. With a gst_percent of
        // 5, 5400 gives 270.
        float gst_total = (float) (km_total_amt * gst_percent) / 100;


        // Continuing the example with an allowance of 300 per day: 5400 + 270 + 600 = 6270.
        // String.valueOf on the float then gives "6270.0".
        float totalprice = km_total_amt + gst_total + driveramttotal;

         finaltotalprice = String.valueOf(totalprice);
        fare_txt.setText("Estimated Fare :" + estimated_kms + " Kms  * " + "RS " + car_price_pkm + "/KM");
        location_tv = (TextView) findViewById(R.id.location_tv);
        location_tv.setText("Group Journey From : " +str_source);
        car_price_tv = (TextView) findViewById(R.id.car_price_tv);
        car_price_tv.setText("Rs "+finaltotalprice);
        car_image_view = (ImageView) findViewById(R.id.car_image_pick);
        gst_txt = (TextView) findViewById(R.id.gst_txt);
        // The GST amount is truncated to an int for display only; the full float goes into os_gst.
        gst_txt.setText("Gst("+gst_percent+"%): Rs "+(int) gst_total);

        // The checks run in sequence, so a later match replaces an earlier image. A group_type of
        // Tempo Travels or Mini Bus overrides the car image.
        if (str_car_name.equals("hatchback")) {
            car_image_view.setImageResource(R.drawable.hatchback_logo);
        }
        if (str_car_name.equals("sedan")||str_car_name.equals("seden")) {
            car_image_view.setImageResource(R.drawable.seden_logo);
        }
        if (str_car_name.equals("suv")) {
            car_image_view.setImageResource(R.drawable.suv_logo);
        }
        // group_type must not be null, since equals is called on it directly.
        if(getIntent().getStringExtra("group_type").equals("Tempo Travels"))
        {
            car_image_view.setImageResource(R.drawable.icon_tempo);
        }else if(getIntent().getStringExtra("group_type").equals("Mini Bus"))
        {
            car_image_view.setImageResource(R.drawable.icon_minibus);
        }



        // When a key is missing the value is null, and the EditText is then left empty.
        String cust_name = SessionManager.pref.getString("customer_name", null);
        String cust_mobile = SessionManager.pref.getString("mobile_number", null);


        outs_passanger_name.setText(cust_name);
        outs_mobile_no.setText(cust_mobile);

        // The result of this launch fills the pickup field and sets pick_up_lat and pick_up_lon.
        outs_pick_up_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupPaymentFormActivity.this, PlacePickActivity.class);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            }
        });


        // Checks run top to bottom. Only the first failing field gets an error and focus, and the
        // payment screen opens only when all pass.
        btn_Outstationpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (outs_passanger_name.getText().toString().length() == 0) {
                    outs_passanger_name.setError("Enter Passanger Name");
                    outs_passanger_name.requestFocus();

                } else if (outs_mobile_no.getText().toString().length() != 10) {
                    outs_mobile_no.setError("It must be 10 digit");
                    outs_mobile_no.requestFocus();

                }else if (outs_pick_up_from.getText().toString().length() == 0) {
                    outs_pick_up_from.setError("Must not be empty");
                    outs_pick_up_from.requestFocus();
                } else if (edt_no_of_seats.getText().toString().length() == 0) {
                    edt_no_of_seats.setError("Enter No Of Seats");
                    edt_no_of_seats.requestFocus();
                }  else {



                    Intent payment_intent = new Intent(GroupPaymentFormActivity.this, GroupPaymentActivity.class);
                    // The total and GST are sent as strings built from floats, for example
                    // "6270.0".
                    payment_intent.putExtra("os_totalcarprice", "" + finaltotalprice);
                    payment_intent.putExtra("os_gst", "" + gst_total);
                    payment_intent.putExtra("os_toll", "" + toll);
                    // The customer id is read from preferences at click time and defaults to 0.
                    payment_intent.putExtra("os_cust_id", SessionManager.pref.getInt("id", 0));
                    payment_intent.putExtra("os_str_passanger_name", outs_passanger_name.getText().toString());
                    payment_intent.putExtra("os_mobileno", outs_mobile_no.getText().toString());
                    payment_intent.putExtra("os_str_source", str_source);
                    payment_intent.putExtra("os_str_pickup", outs_pick_up_from.getText().toString());
                    payment_intent.putExtra("os_str_travel_city", str_travel_city);
                    payment_intent.putExtra("os_str_travel_city2", str_travel_city2);
                    payment_intent.putExtra("os_str_travel_city3", str_travel_city3);
                    payment_intent.putExtra("os_str_travel_city4", str_travel_city4);
                    payment_intent.putExtra("os_str_no_travel_days", str_no_days);

                    // The destination is the first travel city, the same value as
                    // os_str_travel_city.
                    payment_intent.putExtra("os_str_destination", str_travel_city);
                    payment_intent.putExtra("os_str_date", str_dateofjorney);
                    payment_intent.putExtra("os_str_time", str_timeofjourney);
                    payment_intent.putExtra("os_str_car_name", str_car_name);
                    payment_intent.putExtra("os_travel_type", travel_type);
                    // These hold whatever the last place result set, and stay null until one
                    // arrives.
                    payment_intent.putExtra("pickuplat", pick_up_lat);
                    payment_intent.putExtra("pickuplon", pick_up_lon);
                    // Sent after the per-day minimum has been applied, so it is at least kpday ×
                    // days.
                    payment_intent.putExtra("total_estimated_km", (int) estimated_kms);
                    payment_intent.putExtra("driver_allowance_amt", Float.parseFloat(strdriveramt));
                    // The cast drops any fraction of the configured percentage.
                    payment_intent.putExtra("gst_percent", (int) gst_percent);
                    payment_intent.putExtra("rete_car_ppkm", Float.parseFloat(car_price_pkm));
                    payment_intent.putExtra("model_type",getIntent().getStringExtra("model_type"));

                    payment_intent.putExtra("group_type",getIntent().getStringExtra("group_type"));
                    payment_intent.putExtra("no_of_seats",edt_no_of_seats.getText().toString());

                    startActivity(payment_intent);


                }
            }
        });




        // Runs after the whole form is set up. It only shows an alert, and the form stays usable.
        if (!Utils.isNetworkAvailable()) {
            Utils.showInternetConnectionNotAvailableAlert(GroupPaymentFormActivity.this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like the back button. The method returns true for every
        // item, so all items count as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than PLACE_AUTOCOMPLETE_REQUEST_CODE are ignored, and a cancelled
        // result changes nothing.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String address = data.getStringExtra("address");
                // The coordinates are kept as strings; a missing extra becomes "0.0".
                pick_up_lat = data.getDoubleExtra("lat", 0) + "";
                pick_up_lon = data.getDoubleExtra("lang", 0) + "";
                outs_pick_up_from.setText(address);

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // Logs the error status from the data intent and leaves the pickup field and
                // coordinates unchanged.
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i(TAG, status.getStatusMessage());

            }
        }
    }


}
