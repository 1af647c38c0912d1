/*
 * Collects the details of an outstation trip and hands them to OutstationPaymentFormActivity. The
 * user picks up to four destination cities in order through Places autocomplete, then a pickup
 * date, a pickup time and a number of days. onActivityResult stores each chosen city in latLng1 to
 * latLng4, and choosing an earlier city clears the later ones, so the cities filled in always form
 * an unbroken run from the first. The date callback stores the picked day in year1, month_of_year1
 * and day_of_month1, which the time check reads, and it clears the time, so the date must be
 * chosen before the time. The fare button geocodes the source, adds up great-circle distances
 * through the chosen cities and back, and passes everything on as extras.
 */
package com.callavia.hundred.hundredcabs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.callavia.hundred.hundredcabs.utils.DistanceCalculator;
import com.callavia.hundred.hundredcabs.utils.Utils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the click listener for the date, time and day-count fields, which onClick tells apart by
 * comparing views. It also listens for number picker changes, which only get logged.
 */
public class OutStationDetailsActivity extends AppCompatActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    LinearLayout l2;
    RequestQueue requestqueue;
    /**
     * The first city field plus travel_city_location2 to travel_city_location4 hold the stops in
     * visiting order. Each later field is shown and emptied only once the one before it has been
     * picked.
     */
    EditText edt_travel_city_location,  edt_pick_up_date, edt_pick_up_time,edt_no_picker, edt_travel_city_location2, travel_city_location2,travel_city_location3,travel_city_location4 ;
    public String TAG, str_source;
    Button btn_get_fair,close_btn1;
    /**
     * Seeded from the current clock each time the date or time dialog opens, and used as that
     * dialog's starting value.
     */
    private int mHour, mMinute, mDate, mMonth, mYear;
    /**
     * Shows the first-day window once a pickup time is accepted, and is made visible by the date
     * callback as well.
     */
    TextView trip_duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_station_details);
        requestqueue = Volley.newRequestQueue(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These extras are read once, captured by the fare button listener, and passed on
        // unchanged to the payment screen.
        final String car = getIntent().getStringExtra("car_type");
        final String car_price_pkm = getIntent().getStringExtra("car_price_pkm");

        // The same "source" extra goes into two fields. source is geocoded for distances, and
        // str_source is used for the same-city check on the first destination.
        source = getIntent().getStringExtra("source");
        final String gst = getIntent().getStringExtra("gst");
        final String toll = getIntent().getStringExtra("toll");
        driver_amt = getIntent().getStringExtra("amt");
        Log.e("amt", getIntent().getStringExtra("amt"));
        edt_travel_city_location = (EditText) findViewById(R.id.travel_city_location);
        travel_city_location2 = (EditText) findViewById(R.id.travel_city_location2);

        travel_city_location3 = (EditText) findViewById(R.id.travel_city_location3);
        travel_city_location4 = (EditText) findViewById(R.id.travel_city_location4);
        edt_pick_up_date = (EditText) findViewById(R.id.pick_up_date);
        edt_pick_up_time = (EditText) findViewById(R.id.pick_up_time);
        edt_no_picker = (EditText) findViewById(R.id.edt_no_picker);

        trip_duration = (TextView) findViewById(R.id.trip_duration);

        str_source = getIntent().getStringExtra("source");

        edt_pick_up_date.setOnClickListener(this);
        edt_pick_up_time.setOnClickListener(this);
        edt_no_picker.setOnClickListener(this);
        btn_get_fair = (Button) findViewById(R.id.btn_get_fair);

        btn_get_fair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: first city, date, time, days. The first empty
                // field shows a toast and takes focus. Cities two to four are optional.
                if (edt_travel_city_location.getText().toString().length() == 0) {
                    Toast.makeText(OutStationDetailsActivity.this, "Select Travel City", Toast.LENGTH_SHORT).show();
                    edt_travel_city_location.requestFocus();
                } else if (edt_pick_up_date.getText().toString().length() == 0) {
                    Toast.makeText(OutStationDetailsActivity.this, "Select Date of Pickup", Toast.LENGTH_SHORT).show();
                    edt_pick_up_date.requestFocus();
                } else if (edt_pick_up_time.getText().toString().length() == 0) {
                    Toast.makeText(OutStationDetailsActivity.this, "Select Time of Pickup", Toast.LENGTH_SHORT).show();
                    edt_pick_up_time.requestFocus();
                } else if (edt_no_picker.getText().toString().length() == 0) {
                    Toast.makeText(OutStationDetailsActivity.this, "Select Number of Tripdays", Toast.LENGTH_SHORT).show();
                    edt_no_picker.requestFocus();

                } else {

                    // These locals shadow the fields lat1, lon1, estimated_km and estimated_km1.
                    // Nothing assigned here changes those fields except the explicit copy further
                    // down.
                    double lat1 = 0, lon1 = 0, estimated_km = 0, estimated_km1 = 0;
                    LatLng s_t_location;

                    /*source location*/
                    s_t_location = getLocationFromAddress(OutStationDetailsActivity.this, source);
                    // The source is geocoded again on every press. If no match is found, nothing
                    // is computed or sent.
                    if (s_t_location == null) {
                        Toast.makeText(OutStationDetailsActivity.this, "Address not found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    lat1 = s_t_location.latitude;
                    lon1 = s_t_location.longitude;

                    // estimated_km adds up the outward legs source→city1→city2→…, while
                    // estimated_km1 is overwritten in each block, so it ends as the distance from
                    // the last chosen city back to the source. For example, with source→A = 100
                    // km, A→B = 50 km and B→source = 120 km, the loop leaves 150 and 120, for 270
                    // in total.
                    if (latLng1 != null) {
                        estimated_km = new DistanceCalculator().greatCircleInKilometers(lat1, lon1, latLng1.latitude, latLng1.longitude);
                        estimated_km1 = new DistanceCalculator().greatCircleInKilometers(latLng1.latitude, latLng1.longitude, lat1, lon1);

                    }

                    // Each later leg starts from the stop before it, so it relies on the order
                    // that onActivityResult keeps: a city can only hold a point after the earlier
                    // ones do.
                    if (latLng2 != null) {
                        estimated_km = estimated_km + new DistanceCalculator().greatCircleInKilometers(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude);
                        estimated_km1 = new DistanceCalculator().greatCircleInKilometers(latLng2.latitude, latLng2.longitude, lat1, lon1);
                    }

                    if (latLng3 != null) {
                        estimated_km = estimated_km + new DistanceCalculator().greatCircleInKilometers(latLng2.latitude, latLng2.longitude, latLng3.latitude, latLng3.longitude);
                        estimated_km1 = new DistanceCalculator().greatCircleInKilometers(latLng3.latitude, latLng3.longitude, lat1, lon1);
                    }
                    if (latLng4 != null) {
                        estimated_km = estimated_km + new DistanceCalculator().greatCircleInKilometers(latLng3.latitude, latLng3.longitude, latLng4.latitude, latLng4.longitude);
                        estimated_km1 = new DistanceCalculator().greatCircleInKilometers(latLng4.latitude, latLng4.longitude, lat1, lon1);
                    }
                    /* outward legs plus the way back from the last city to the source */
                    estimated_km = estimated_km1 + estimated_km;

                    // Copies the local total into the field of the same name, which the local
                    // would otherwise hide.
                    OutStationDetailsActivity.this.estimated_km = estimated_km;
                    String dateofjorney = edt_pick_up_date.getText().toString();
                    String timeofjourney = edt_pick_up_time.getText().toString();
                    // estimated_km travels as a double. travel_city2 to travel_city4 are empty
                    // strings when those stops were not chosen. no_of_days and the pickup date and
                    // time are passed as the text shown in their fields.
                    Intent intent = new Intent(OutStationDetailsActivity.this, OutstationPaymentFormActivity.class);
                    intent.putExtra("car", car);
                    intent.putExtra("travel_city", edt_travel_city_location.getText().toString());
                    intent.putExtra("travel_city2", travel_city_location2.getText().toString());
                    intent.putExtra("travel_city3", travel_city_location3.getText().toString());
                    intent.putExtra("travel_city4", travel_city_location4.getText().toString());

                    intent.putExtra("dateofjorney",dateofjorney);
                    intent.putExtra("timeofjourney",timeofjourney);
                    intent.putExtra("car_price_pkm",car_price_pkm);
                    intent.putExtra("source", source);
                    intent.putExtra("estimated_km", estimated_km);
                    intent.putExtra("no_of_days",edt_no_picker.getText().toString());
                    intent.putExtra("driveramt",driver_amt);
                    Log.e("final_strdriveramt",driver_amt);
                    intent.putExtra("gst",gst);
                    intent.putExtra("toll",toll);
                    startActivity(intent);
                }
            }
        });

        // Each city field starts the fullscreen autocomplete with its own request code, from 1 to
        // 4, which onActivityResult uses to tell which stop the result belongs to. If Play
        // services fails, the exception is swallowed and the tap does nothing.
        edt_travel_city_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(OutStationDetailsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (GooglePlayServicesRepairableException
                        | GooglePlayServicesNotAvailableException e) {
                    // Play services unavailable: ignored
                }
            }
        });


        // Request code 2 routes the result to the second stop.
        travel_city_location2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(OutStationDetailsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE2);
                } catch (GooglePlayServicesRepairableException
                        | GooglePlayServicesNotAvailableException e) {
                    // Play services unavailable: ignored
                }
            }
        });


        // Request code 3 routes the result to the third stop.
        travel_city_location3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(OutStationDetailsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE3);

                } catch (GooglePlayServicesRepairableException
                        | GooglePlayServicesNotAvailableException e) {
                    // Play services unavailable: ignored
                }
            }
        });


        // Request code 4 routes the result to the fourth stop.
        travel_city_location4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(OutStationDetailsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE4);
                } catch (GooglePlayServicesRepairableException
                        | GooglePlayServicesNotAvailableException e) {
                    // Play services unavailable: ignored
                }
            }
        });

        // Connectivity is checked only once, when the activity is created.
        if (!Utils.isNetworkAvailable()) {
            Utils.showInternetConnectionNotAvailableAlert(OutStationDetailsActivity.this);
        }
    }

    /**
     * Four separate checks, one per request code. For each, RESULT_OK stores the place,
     * RESULT_ERROR logs the status, and a cancel leaves everything unchanged. Every branch reuses
     * the fields lat1 and lon1 as scratch for the picked point.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(OutStationDetailsActivity.this, data);
                String address = place.getAddress().toString();
                LatLng latLng = place.getLatLng();
                lat1 = latLng.latitude;
                lon1 = latLng.longitude;

                // Takes the first space-separated word of the source and rejects the pick if the
                // address contains it as a case-sensitive substring. For example, with source
                // "Pune Station", the word "Pune" rejects "Pune, Maharashtra". The check applies
                // to the first stop only.
                if (address.contains(str_source.split(" ")[0])) {
                    final Dialog alertDialog = new Dialog(OutStationDetailsActivity.this);
                    alertDialog.setContentView(R.layout.custom_dialog);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Not cancelable, so only the OK button closes it. The early return leaves the
                    // earlier first stop and its text as they were.
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    Button btn_ok = (Button) alertDialog.findViewById(R.id.btn_ok);
                    TextView txt_tv = (TextView) alertDialog.findViewById(R.id.txt_tv);
                    txt_tv.setText("Use another city except- " + str_source);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    return;
                } else {

                    // A new first stop also triggers a fresh source geocode, and the
                    // source-to-stop distance goes into the estimated_km field. The fare button
                    // works out its own total separately.
                    latLng1 = new LatLng(lat1, lon1);

                    /*source to latLng1*/
                    LatLng sourceLatLng = getLocationFromAddress(OutStationDetailsActivity.this, source);
                    if (sourceLatLng != null) {
                        lat2 = sourceLatLng.latitude;
                        lon2 = sourceLatLng.longitude;
                        estimated_km = new DistanceCalculator().greatCircleInKilometers(lat1, lon1, lat2, lon2);
                    }


                    // Picking the first stop resets the rest of the route: the second field is
                    // shown and emptied, the third and fourth are hidden and emptied, and their
                    // points are set to null, so the stops can't fall out of order.
                    edt_travel_city_location.setText(address);
                    previouslatlang = new LatLng(lat1, lon1);
                    travel_city_location2.setVisibility(View.VISIBLE);
                    latLng2 = null;
                    latLng3 = null;
                    latLng4 = null;
                    travel_city_location3.setVisibility(View.GONE);
                    travel_city_location2.setText("");
                    travel_city_location3.setText("");
                    travel_city_location4.setVisibility(View.GONE);
                    travel_city_location4.setText("");

                }
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(OutStationDetailsActivity.this, data);
                Log.i(TAG, status.getStatusMessage());

            }
        }


        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE2) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(OutStationDetailsActivity.this, data);
                String address = place.getAddress().toString();
                LatLng latLng = place.getLatLng();
                lat1 = latLng.latitude;
                lon1 = latLng.longitude;

                latLng2 = new LatLng(lat1, lon1);

                /*source to latLng2*/
                LatLng sourceLatLng = getLocationFromAddress(OutStationDetailsActivity.this, source);
                if (sourceLatLng != null) {
                    lat2 = sourceLatLng.longitude;
                    lon2 = sourceLatLng.longitude;
                    estimated_km2 = new DistanceCalculator().greatCircleInKilometers(lat1, lon1, lat2, lon2);
                }


                // A new second stop shows the third field, and clears the third and fourth fields
                // and their points. The fourth field is hidden until a third stop is chosen.
                travel_city_location2.setText(address);
                previouslatlang = new LatLng(lat1, lon1);
                travel_city_location3.setVisibility(View.VISIBLE);
                travel_city_location3.setText("");
                travel_city_location4.setText("");
                latLng3 = null;
                latLng4 = null;
                travel_city_location4.setVisibility(View.GONE);

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(OutStationDetailsActivity.this, data);
                Log.i(TAG, status.getStatusMessage());

            }
        }


        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE3) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(OutStationDetailsActivity.this, data);
                String address = place.getAddress().toString();
                LatLng latLng = place.getLatLng();
                lat1 = latLng.latitude;
                lon1 = latLng.longitude;

                latLng3 = new LatLng(lat1, lon1);

                /*source location*/
                LatLng sourceLatLng = getLocationFromAddress(OutStationDetailsActivity.this, source);
                if (sourceLatLng != null) {
                    lat2 = sourceLatLng.longitude;
                    lon2 = sourceLatLng.longitude;
                }


                // A new third stop shows and clears the fourth field and drops its point.
                travel_city_location3.setText(address);
                previouslatlang = new LatLng(lat1, lon1);
                travel_city_location4.setVisibility(View.VISIBLE);
                travel_city_location4.setText("");
                latLng4 = null;


            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(OutStationDetailsActivity.this, data);
                Log.i(TAG, status.getStatusMessage());
            }
        }


        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE4) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(OutStationDetailsActivity.this, data);
                String address = place.getAddress().toString();
                LatLng latLng = place.getLatLng();
                lat1 = latLng.latitude;
                lon1 = latLng.longitude;

                latLng4 = new LatLng(lat1, lon1);

                /*source location*/
                LatLng sourceLatLng = getLocationFromAddress(OutStationDetailsActivity.this, source);
                if (sourceLatLng != null) {
                    lat2 = sourceLatLng.longitude;
                    lon2 = sourceLatLng.longitude;
                }


                // The fourth stop is the last one, so no further field is shown.
                travel_city_location4.setText(address);
                previouslatlang = new LatLng(lat1, lon1);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(OutStationDetailsActivity.this, data);
                Log.i(TAG, status.getStatusMessage());
            }
        }
    }


    /**
     * Geocodes a free-text address, asking for up to 5 matches and using the first. It returns
     * null if the geocoder finds no match or throws IOException. Geocoder is synchronous, and here
     * it runs on the UI thread.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {

        // Built with only a context, so Geocoder uses the device's default locale.
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng p1 = null;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }
            Address location = address.get(0);
            p1 = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (IOException ex) {

            ex.printStackTrace();
        }

        return p1;
    }


    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return (dist);
    }


    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }


    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Each field's autocomplete request uses one of these codes, and onActivityResult routes on
     * them, so the four values must stay distinct.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE2 = 2;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE3 = 3;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE4 = 4;
    /**
     * The chosen stops in visiting order. A null value means that stop was not picked or was
     * cleared by a change to an earlier one.
     */
    LatLng latLng1 = null, latLng2 = null, latLng3 = null, latLng4 = null, previouslatlang = null;
    double lat1, lon1, estimated_km, lat2, lon2, estimated_km1, estimated_km2, estimated_km4;
    /**
     * Both are copied from the launch intent in onCreate. driver_amt is passed on as "driveramt".
     */
    String source, driver_amt;
    float totalcarprice;


    /**
     * Compares view references, so it reacts only to the three fields that registered this
     * activity as their listener.
     */
    @Override
    public void onClick(View view) {
        if (view == edt_pick_up_date) {

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDate = c.get(Calendar.DAY_OF_MONTH);

            // The dialog opens on today's date, taken from the calendar just read.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {


                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // The callback's month is zero-based, so it gets 1 added for display,
                            // and nothing is zero-padded. For example, monthOfYear 0 and day 5 are
                            // written as "-1-5" after the year.
                            edt_pick_up_date.setText(year + "-"  + (monthOfYear + 1) + "-" + dayOfMonth);
                            // Clearing the time forces a new time pick, because the time check
                            // depends on the date stored just below.
                            edt_pick_up_time.setText("");
                            trip_duration.setVisibility(View.VISIBLE);
                            // These keep the month zero-based so it can be compared directly with
                            // Calendar.MONTH in the time check. Until a date is picked, all three
                            // are 0.
                            year1=year;
                            month_of_year1=monthOfYear;
                            day_of_month1=dayOfMonth;

                        }
                    }, mYear, mMonth, mDate);
            // The minimum is set a second before the current instant, which blocks earlier days
            // while keeping today selectable.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }
        if (view == edt_pick_up_time) {
            // Get Current Time
            final Calendar c = Calendar.getInstance();
            // The dialog takes the hour of the day (0 to 23), even with its 12-hour view.
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Opens in the 12-hour view, because the last argument is false. A picked time is
            // either written to the field along with the first-day message, or rejected with a
            // toast that leaves the field unchanged.
            final TimePickerDialog timePickerDialog = new TimePickerDialog(OutStationDetailsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {

                    Calendar ca=Calendar.getInstance();
                    int yy=ca.get(Calendar.YEAR);
                    int mm=ca.get(Calendar.MONTH);
                    int dd=ca.get(Calendar.DAY_OF_MONTH);
                    int hh=ca.get(Calendar.HOUR_OF_DAY);
                    int min=ca.get(Calendar.MINUTE);
                    Calendar now = Calendar.getInstance();

                    // Both ca and now are read when the callback runs, so this compares the
                    // current date with itself. The stored picked date then decides what happens
                    // below.
                    if (yy==now.get(Calendar.YEAR) && mm==now.get(Calendar.MONTH) && dd==now.get(Calendar.DATE)) {

                        // Only times less than 45 minutes after the current time of day reach the
                        // day check below. Later times are accepted outright.
                        if(hour * 60 + minute < now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 45)
                        {
                            // If the picked month differs from the current one, the time is
                            // accepted without a closer check.
                            if(mm==month_of_year1){
                                // A later day in the current month takes any time.
                                if(day_of_month1>dd)
                                {
                                    // The time is written as hour:minute with no padding, so hour
                                    // 9 and minute 5 show as "9:5". The message fixes the end of
                                    // the first day at 23:30.
                                    edt_pick_up_time.setText(hour + ":" + minute);
                                    trip_duration.setText("Your first day of journey starts from "+hour + ":" + minute + " and ends on 23:30");
                                    trip_duration.setVisibility(View.VISIBLE);
                                }
                                else if(day_of_month1==dd && hour >=now.get(Calendar.HOUR_OF_DAY) && minute >=now.get(Calendar.MINUTE)+45){
                                    edt_pick_up_time.setText(hour + ":" + minute);
                                    trip_duration.setText("Your first day of journey starts from "+hour + ":" + minute + " and ends on 23:30");
                                    trip_duration.setVisibility(View.VISIBLE);
                                }
                                else{
                                    Toast.makeText(OutStationDetailsActivity.this, "Set time at least 45 minutes from now", Toast.LENGTH_LONG).show();

                                }

                            }
                            else{
                                edt_pick_up_time.setText(hour + ":" + minute);
                                trip_duration.setText("Your first day of journey starts from "+hour + ":" + minute + " and ends on 23:30");
                                trip_duration.setVisibility(View.VISIBLE);
                            }
                        }
                        else{
                            edt_pick_up_time.setText(hour + ":" + minute);
                            trip_duration.setText("Your first day of journey starts from "+hour + ":" + minute + " and ends on 23:30");
                            trip_duration.setVisibility(View.VISIBLE);
                        }


                    } else{
                        edt_pick_up_time.setText(hour + ":" + minute);
                        trip_duration.setText("Your first day of journey starts from "+hour + ":" + minute + " and ends on 23:30");
                        trip_duration.setVisibility(View.VISIBLE);
                    }



                }
            }, mHour, mMinute+46, false);
            timePickerDialog.show();
        }
        if (view == edt_no_picker) {

            // The dialog offers 1 to 100 days without wrap-around. button1 writes the chosen value
            // to the field, and button2 closes without changing it.
            final Dialog d = new Dialog(OutStationDetailsActivity.this);
            d.setTitle("NumberPicker");
            d.setContentView(R.layout.number_picker_dialog);
            Button b1 = (Button) d.findViewById(R.id.button1);
            Button b2 = (Button) d.findViewById(R.id.button2);
            final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
            np.setMaxValue(100);
            np.setMinValue(1);
            np.setWrapSelectorWheel(false);
            np.setOnValueChangedListener(this);
            b1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_no_picker.setText(String.valueOf(np.getValue()));

                    d.dismiss();
                }
            });
            b2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();

        }

    }


    /**
     * The home button handled here is the up arrow enabled in onCreate, and it acts as back. The
     * method returns true for every item, marking each one as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }

    /**
     * Changes are only logged. The day count is read from the picker when the dialog's confirm
     * button is pressed.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        //Display the newly selected value from picker
        Log.i("value is", "" + newVal);
    }
    /**
     * Written by the date callback and read by the time check. The month is zero-based, like
     * Calendar.MONTH.
     */
    int year1 , month_of_year1 , day_of_month1;


}
