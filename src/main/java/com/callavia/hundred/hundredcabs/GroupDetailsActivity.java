/*
 * Collects a group trip's stops, pickup date, pickup time and number of days, estimates the
 * round-trip distance, and passes it all on to GroupPaymentFormActivity together with the fare
 * values this screen was started with. Each stop field opens a full-screen place autocomplete.
 * onActivityResult stores the chosen point in latLng1 to latLng4, reveals the next stop field and
 * resets every later stop, so stops are filled in order. The fare button checks the required
 * fields, geocodes the source address, sums great-circle legs through the chosen stops plus the
 * way back, and starts the payment form. The date picker saves the chosen day in year1,
 * month_of_year1 and day_of_month1, which the time picker's 45-minute check then reads.
 */
package com.callavia.hundred.hundredcabs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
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

public class GroupDetailsActivity extends AppCompatActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener{

    /**
     * Request codes let onActivityResult tell which of the four stop fields launched the
     * autocomplete, so each must stay distinct.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE=1;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE2=2;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE3=3;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE4=4;
    EditText edt_travel_city_location,edt_travel_city_location2, travel_city_location3, travel_city_location4;
    EditText edt_pick_up_date,edt_pick_up_time,edt_no_picker;
    TextView trip_duration;
    public String TAG ;
    Button btn_get_fair;
    String source;
    /**
     * lat1 and lon1 hold the most recently picked stop, and lat2 and lon2 hold the geocoded
     * source; every onActivityResult branch overwrites them. The fare button declares local lat1
     * and lon1 that shadow these fields.
     */
    double lat1,lon1,lat2,lon2;
    /**
     * estimated_km is first set in onActivityResult to the distance from the main stop to the
     * source. The fare button then replaces it with the full round trip before sending it on.
     * estimated_km2 gets the second stop's distance to the source.
     */
    double estimated_km,estimated_km1,estimated_km2,estimated_km4;
    /**
     * Each latLng is null until its stop is picked. Picking an earlier stop resets every later one
     * to null, so a later stop is only set when all earlier ones are. previouslatlang always holds
     * the last stop picked.
     */
    LatLng latLng1=null,latLng2=null,latLng3=null,latLng4=null,previouslatlang=null;
    float totalcarprice;
    String driver_amt;
    RequestQueue requestqueue;
    /**
     * Filled from the current clock each time a picker opens, and used as the picker's starting
     * value.
     */
    private int mYear,mMonth,mDate,mHour,mMinute;
    /**
     * The last date chosen in the date picker, with the month zero-based as DatePicker reports it.
     * The time picker's same-day check compares against these values.
     */
    int year1,month_of_year1,day_of_month1;
    LinearLayout l2;
    EditText travel_city_location2;
    Button close_btn1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        requestqueue = Volley.newRequestQueue(GroupDetailsActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Intent intent=getIntent();
        // These extras are read once and captured as finals by the fare button listener.
        // car_price_pkm, gst and toll are passed on unchanged; driver_amt is kept in a field.
        final String car= intent.getStringExtra("car_type");
        final String car_price_pkm= intent.getStringExtra("car_price_pkm");
        source= intent.getStringExtra("source");
        final String gst= intent.getStringExtra("gst");
        final String toll= intent.getStringExtra("toll");
        driver_amt= intent.getStringExtra("amt");
        Log.e("amt",intent.getStringExtra("amt"));
        edt_travel_city_location=(EditText)findViewById(R.id.travel_city_location);
        travel_city_location2=(EditText)findViewById(R.id.travel_city_location2);
        travel_city_location3=(EditText)findViewById(R.id.travel_city_location3);
        travel_city_location4=(EditText)findViewById(R.id.travel_city_location4);
        edt_pick_up_date=(EditText)findViewById(R.id.pick_up_date);
        edt_pick_up_time=(EditText)findViewById(R.id.pick_up_time);
        edt_no_picker=(EditText)findViewById(R.id.edt_no_picker);
        trip_duration=(TextView)findViewById(R.id.trip_duration);
        edt_pick_up_date.setOnClickListener(this);
        edt_pick_up_time.setOnClickListener(this);
        edt_no_picker.setOnClickListener(this);
        btn_get_fair=(Button)findViewById(R.id.btn_get_fair);
        btn_get_fair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first empty field: main stop, date,
                // time, then day count. Stops two to four are optional.
                if (edt_travel_city_location.getText().toString().length()==0){
                    Toast.makeText(GroupDetailsActivity.this,"Select Travel City",Toast.LENGTH_SHORT).show();
                    edt_travel_city_location.requestFocus();
                }
                else if (edt_pick_up_date.getText().toString().length()==0){
                    Toast.makeText(GroupDetailsActivity.this,"Select Date of Pickup",Toast.LENGTH_SHORT).show();
                    edt_pick_up_date.requestFocus();
                }
                else if (edt_pick_up_time.getText().toString().length()==0){
                    Toast.makeText(GroupDetailsActivity.this,"Select Time of Pickup",Toast.LENGTH_SHORT).show();
                    edt_pick_up_time.requestFocus();
                }
                else if (edt_no_picker.getText().toString().length()==0){
                    Toast.makeText(GroupDetailsActivity.this,"Select Number of Tripdays",Toast.LENGTH_SHORT).show();
                    edt_no_picker.requestFocus();
                }else {
                    // The source is geocoded again on every click with a blocking Geocoder lookup.
                    // When that yields null, a toast is shown and the screen stays open.
                    LatLng p1 = getLocationFromAddress(GroupDetailsActivity.this, source);
                    if (p1 == null) {
                        Toast.makeText(GroupDetailsActivity.this, "Address not found", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    double lat1 = p1.latitude;
                    double lon1 = p1.longitude;
                    // Legs from the source through each chosen stop, plus the way back from the last stop only
                    double distance=0.0;
                    double returnDistance=0.0;
                    // Example with stops A and B, where source to A is 10 km, A to B is 4 km and B
                    // to source is 12 km. distance becomes 10 + 4 = 14 and returnDistance ends as
                    // 12, so estimated_km is 26. Each later block reads the previous stop's point,
                    // so it assumes that stop is set, which the field order enforces.
                    if (latLng1 != null) {
                        DistanceCalculator distanceCalculator = new DistanceCalculator();

                        distance += distanceCalculator.greatCircleInKilometers(lat1, lon1, latLng1.latitude, latLng1.longitude);
                        returnDistance = distanceCalculator.greatCircleInKilometers(latLng1.latitude, latLng1.longitude, lat1, lon1);
                    }

                    if (latLng2 != null) {
                        DistanceCalculator distanceCalculator = new DistanceCalculator();

                        distance += distanceCalculator.greatCircleInKilometers(latLng1.latitude, latLng1.longitude, latLng2.latitude, latLng2.longitude);
                        returnDistance = distanceCalculator.greatCircleInKilometers(latLng2.latitude, latLng2.longitude, lat1, lon1);
                    }
                    if (latLng3 != null) {
                        DistanceCalculator distanceCalculator = new DistanceCalculator();

                        distance += distanceCalculator.greatCircleInKilometers(latLng2.latitude, latLng2.longitude, latLng3.latitude, latLng3.longitude);
                        returnDistance = distanceCalculator.greatCircleInKilometers(latLng3.latitude, latLng3.longitude, lat1, lon1);
                    }
                    if (latLng4 != null) {
                        DistanceCalculator distanceCalculator = new DistanceCalculator();

                        distance += distanceCalculator.greatCircleInKilometers(latLng3.latitude, latLng3.longitude, latLng4.latitude, latLng4.longitude);
                        returnDistance = distanceCalculator.greatCircleInKilometers(latLng4.latitude, latLng4.longitude, lat1, lon1);
                    }
                    estimated_km = returnDistance + distance;
                    String date_of_jorney=edt_pick_up_date.getText().toString();
                    String time_of_jorney=edt_pick_up_time.getText().toString();
                    // Empty optional stop fields are sent as empty strings. estimated_km goes as a
                    // double and no_of_days as the field text.
                    Intent intent1=new Intent(GroupDetailsActivity.this,GroupPaymentFormActivity.class);
                    intent1.putExtra("car",car);
                    intent1.putExtra("travel_city",edt_travel_city_location.getText().toString());
                    intent1.putExtra("travel_city2",travel_city_location2.getText().toString());
                    intent1.putExtra("travel_city3",travel_city_location3.getText().toString());
                    intent1.putExtra("travel_city4",travel_city_location4.getText().toString());
                    intent1.putExtra("dateofjorney",date_of_jorney);
                    intent1.putExtra("timeofjourney",time_of_jorney);
                    intent1.putExtra("car_price_pkm",car_price_pkm);
                    intent1.putExtra("source",source);
                    intent1.putExtra("estimated_km",estimated_km);
                    intent1.putExtra("no_of_days",edt_no_picker.getText().toString());
                    intent1.putExtra("driveramt",driver_amt);
                    Log.e("final_strdriveramt",driver_amt);
                    intent1.putExtra("gst",gst);
                    intent1.putExtra("toll",toll);
                    // model_type and group_type are read straight from the launching intent rather
                    // than from captured locals.
                    intent1.putExtra("model_type",getIntent().getStringExtra("model_type"));
                    intent1.putExtra("group_type",getIntent().getStringExtra("group_type"));
                    startActivity(intent1);
                }
            }
        });

        // When Play services cannot build the autocomplete intent, both exceptions are caught with
        // empty handlers, so the tap does nothing visible. The other three stop fields follow the
        // same pattern with their own request codes.
        edt_travel_city_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(GroupDetailsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (GooglePlayServicesRepairableException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                }
            }
        });

        travel_city_location2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(GroupDetailsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE2);
                } catch (GooglePlayServicesRepairableException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                }
            }
        });
        travel_city_location3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(GroupDetailsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE3);
                } catch (GooglePlayServicesRepairableException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                }
            }
        });
        travel_city_location4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(GroupDetailsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE4);
                } catch (GooglePlayServicesRepairableException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                }
            }
        });

        // The network check runs after every listener is set and only shows an alert; the form
        // stays usable offline.
        if (!Utils.isNetworkAvailable())
            Utils.showInternetConnectionNotAvailableAlert(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check that the result was from the autocomplete widget.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The same steps repeat in all four branches. Read the place, store its point,
                // geocode the source into lat2 and lon2, write the address into the field, then
                // reset the stops after it.
                Place place = PlaceAutocomplete.getPlace(this, data);

                String address=place.getAddress().toString();
                 LatLng latlang =place.getLatLng();

                lat1 = latlang.latitude;
                lon1 = latlang.longitude;

                latLng1 = new LatLng(lat1,lon1);

                // estimated_km set here is overwritten by the fare button's full-route total
                // before it is sent, so only the button's value reaches the payment form.
                LatLng p1 = getLocationFromAddress(GroupDetailsActivity.this, source);
                if (p1 != null) {
                    lat2 = p1.latitude;
                    lon2 = p1.longitude;
                    estimated_km = new DistanceCalculator().greatCircleInKilometers(lat1, lon1, lat2, lon2);
                }

                edt_travel_city_location.setText(address);
                previouslatlang = new LatLng(lat1,lon1);

                // Re-picking the main stop restarts the route. Stop two is shown and cleared,
                // stops three and four are hidden and cleared, and all three points are reset to
                // null.
                travel_city_location2.setVisibility(View.VISIBLE);
                latLng2 = null;
                latLng3 = null;
                latLng4 = null;

                travel_city_location3.setVisibility(View.GONE);
                travel_city_location2.setText("");
                travel_city_location3.setText("");

                travel_city_location4.setVisibility(View.GONE);
                travel_city_location4.setText("");
            }else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i(TAG, status.getStatusMessage());

            }
        }
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE2 ) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);

                String address=place.getAddress().toString();
                LatLng latlang =place.getLatLng();

                lat1 = latlang.latitude;
                lon1 = latlang.longitude;

                latLng2 = new LatLng(lat1,lon1);

                LatLng p1 = getLocationFromAddress(GroupDetailsActivity.this, source);
                if (p1 != null) {
                    lat2 = p1.latitude;
                    lon2 = p1.longitude;
                    estimated_km2 = new DistanceCalculator().greatCircleInKilometers(lat1, lon1, lat2, lon2);
                }

                travel_city_location2.setText(address);
                previouslatlang = new LatLng(lat1,lon1);

                // Picking stop two reveals stop three and clears stops three and four. Stop four
                // stays hidden until stop three is chosen.
                travel_city_location3.setVisibility(View.VISIBLE);
                travel_city_location3.setText("");
                travel_city_location4.setText("");
                latLng3 = null;
                latLng4 = null;

                travel_city_location4.setVisibility(View.GONE);
            }else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i(TAG, status.getStatusMessage());

            }
        }
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE3) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);

                String address=place.getAddress().toString();
                LatLng latlang =place.getLatLng();

                lat1 = latlang.latitude;
                lon1 = latlang.longitude;

                latLng3 = new LatLng(lat1,lon1);

                // For the third and fourth stops the geocode only refreshes lat2 and lon2; no
                // per-stop distance is stored.
                LatLng p1 = getLocationFromAddress(GroupDetailsActivity.this, source);
                if (p1 != null) {
                    lat2 = p1.latitude;
                    lon2 = p1.longitude;
                }

                travel_city_location3.setText(address);
                previouslatlang = new LatLng(lat1,lon1);

                travel_city_location4.setVisibility(View.VISIBLE);
                travel_city_location4.setText("");
                latLng4 = null;
            }else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i(TAG, status.getStatusMessage());

            }
        }if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE4) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);

                String address=place.getAddress().toString();
                LatLng latlang =place.getLatLng();

                lat1 = latlang.latitude;
                lon1 = latlang.longitude;

                latLng4 = new LatLng(lat1,lon1);

                LatLng p1 = getLocationFromAddress(GroupDetailsActivity.this, source);
                if (p1 != null) {
                    lat2 = p1.latitude;
                    lon2 = p1.longitude;
                }

                // The fourth stop is the last one, so no further field is revealed or reset.
                travel_city_location4.setText(address);
                previouslatlang = new LatLng(lat1,lon1);
            }else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i(TAG, status.getStatusMessage());

            }
        }
    }
    /**
     * Geocodes a free-text address, asking for up to 5 matches and keeping the first. Returns null
     * when the geocoder yields no match or throws an IOException.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress) {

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


        } catch (IOException e) {
            e.printStackTrace();
        }

        return p1;
    }
    /**
     * Uses the spherical law of cosines and gives statute miles: the central angle in degrees
     * times 60 nautical miles per degree times 1.1515 miles per nautical mile. Example: points one
     * degree apart on the same meridian give acos(cos 1°) = 1°, so 60 × 1.1515 = 69.09 miles.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    /**
     * Degree and radian conversion helpers for distance.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    @Override
    public void onClick(View view) {
        // The date dialog opens on today. Choosing a date writes year-month-day with the month
        // shifted from zero-based and no zero padding, so picker month 0 day 5 shows as 1-5.
        if (view == edt_pick_up_date) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDate = c.get(Calendar.DATE);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month_of_year, int day_of_month) {
                    edt_pick_up_date.setText(year + "-" + (month_of_year + 1) + "-" + day_of_month);
                    // The time is cleared whenever the date changes, because the time check
                    // depends on the chosen date and must be run again.
                    edt_pick_up_time.setText("");
                    trip_duration.setVisibility(View.VISIBLE);
                    year1 = year;
                    month_of_year1 = month_of_year;
                    day_of_month1 = day_of_month;
                }
            }, mYear, mMonth, mDate);
            // The minimum date is set just before now, so earlier days cannot be picked while
            // today still can.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }
            // The dialog opens with the current hour and the current minute plus 46, in 12-hour
            // display because the last argument is false.
            if (view == edt_pick_up_time) {
                final Calendar c = Calendar.getInstance();
                // The picker takes the hour of the day (0 to 23), even when it shows a 12-hour
                // clock.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                Calendar cal = Calendar.getInstance();
                                int cyear = cal.get(Calendar.YEAR);
                                int cmonth = cal.get(Calendar.MONTH);
                                int cday = cal.get(Calendar.DAY_OF_MONTH);
                                cal.get(Calendar.HOUR_OF_DAY);
                                cal.get(Calendar.MINUTE);
                                Calendar now = Calendar.getInstance();
                                // cyear, cmonth and cday come from the clock just like now, so the
                                // first three tests hold unless midnight passes between the two
                                // reads. The branch therefore turns on the time alone: a pick less
                                // than 45 minutes after the current time of day is checked against
                                // the chosen date, and any later time is accepted at once.
                                if (cyear == now.get(Calendar.YEAR) && cmonth == now.get(Calendar.MONTH) && cday == now.get(Calendar.DAY_OF_MONTH) && hourOfDay * 60 + minute < now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 45) {
                                    // Example: now is 10:20 and the chosen date is today. A pick
                                    // of 10:50 gives 650 < 620 + 45 = 665, so it enters here; the
                                    // day matches and hour 10 >= 10 holds, but minute 50 >= 65
                                    // fails, so the toast shows. A pick of 11:10 gives 670, skips
                                    // this branch and is accepted. A chosen month other than the
                                    // current one, or a later day, is accepted here.
                                    if (cmonth != month_of_year1) {
                                        edt_pick_up_time.setText(hourOfDay + ":" + minute);
                                        // Hour and minute are joined without padding, so a pick of
                                        // 9:05 is written as "9:5" in both the field and this
                                        // message.
                                        trip_duration.setText("Your first day of journey starts from " + hourOfDay + ":"+ minute + " and ends on 23:30");
                                        trip_duration.setVisibility(View.VISIBLE);
                                    } else if (day_of_month1 > cday) {
                                        edt_pick_up_time.setText(hourOfDay + ":" + minute);
                                        trip_duration.setText("Your first day of journey starts from " + hourOfDay + ":"+ minute + " and ends on 23:30");
                                        trip_duration.setVisibility(View.VISIBLE);
                                    } else if (day_of_month1 == cday && hourOfDay >= now.get(Calendar.HOUR_OF_DAY) && minute >= now.get(Calendar.MINUTE) + 45) {
                                        edt_pick_up_time.setText(hourOfDay + ":" + minute);
                                        trip_duration.setText("Your first day of journey starts from " + hourOfDay + ":"+ minute + " and ends on 23:30");
                                        trip_duration.setVisibility(View.VISIBLE);
                                    } else {
                                        Toast.makeText(GroupDetailsActivity.this, "Set time at least 45 minutes from now", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    edt_pick_up_time.setText(hourOfDay + ":" + minute);
                                    trip_duration.setText("Your first day of journey starts from " + hourOfDay + ":"+ minute + " and ends on 23:30");
                                    trip_duration.setVisibility(View.VISIBLE);
                                }
                            }
                        }, mHour, mMinute + 46, false);
                timePickerDialog.show();
            }

            // The day-count dialog offers 1 to 100 without wrapping. The first button copies the
            // wheel value into the field; the second closes the dialog and keeps the previous
            // value.
            if (view == edt_no_picker) {
                final Dialog numberDialog = new Dialog(GroupDetailsActivity.this);
                numberDialog.setTitle("NumberPicker");
                numberDialog.setContentView(R.layout.number_picker_dialog);
                Button button = (Button) numberDialog.findViewById(R.id.button1);
                Button button1 = (Button) numberDialog.findViewById(R.id.button2);
                final NumberPicker np = (NumberPicker) numberDialog.findViewById(R.id.numberPicker1);
                np.setMaxValue(100);
                np.setMinValue(1);
                np.setWrapSelectorWheel(false);
                // The listener only logs each change. The chosen value is read from np when the
                // first button is pressed.
                np.setOnValueChangedListener(this);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edt_no_picker.setText(String.valueOf(np.getValue()));
                        numberDialog.dismiss();
                    }
                });
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        numberDialog.dismiss();
                    }
                });
                numberDialog.show();
            }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow goes back through onBackPressed. The method returns true for every item,
        // including ones other than home.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }


    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        Log.i("value is","" + newVal);
    }
}
