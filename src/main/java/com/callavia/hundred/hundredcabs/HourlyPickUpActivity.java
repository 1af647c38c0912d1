/*
 * Reuses PickUpActivity's form and validation, changing only the title, the button label and what
 * booking does. super.onCreate reads the extras, fills fare, gst, toll and source, wires the
 * pickers and calls book() once every field passes. Because book() is overridden, that validated
 * click lands here. The override copies the form values, the parent's fields and the hourly extras
 * into the payment screen's intent, and it makes no network call itself.
 */
package com.callavia.hundred.hundredcabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The pickup form for an hourly package. Instead of saving the trip it opens HourlyPaymentActivity,
 * which saves it and finishes this screen through the static context.
 */
public class HourlyPickUpActivity extends PickUpActivity {
    /**
     * Overwritten by every new instance, so only the most recently created screen can be reached
     * through it.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must follow super.onCreate, which sets trip_title_txt and source from the intent; before
        // that both are null.
        trip_title_txt.setText("Local Package: " + getIntent().getStringExtra("package") + " in " + source);
        btn_book.setText("Proceed to Payment");
    }

    @Override
    void book() {
        Intent intent = new Intent(this, HourlyPaymentActivity.class);
        // "totalcarprice" gets the bare fare from the "car_price" extra, and "gst" the percentage,
        // not the toll-and-GST total PickUpActivity shows.
        intent.putExtra("totalcarprice", String.valueOf(fare));
        intent.putExtra("gst", String.valueOf(gst));
        intent.putExtra("toll", String.valueOf(toll));
        intent.putExtra("str_passanger_name", passanger_name.getText().toString());
        intent.putExtra("mobileno", mobile_no.getText().toString());
        // Still null when no place was picked; the parent's validation checks only the pickup
        // text.
        intent.putExtra("pick_up_lat", pick_up_lat);
        intent.putExtra("pick_up_lon", pick_up_lon);
        intent.putExtra("str_source", pick_up_from.getText().toString());
        intent.putExtra("package_name", getIntent().getStringExtra("package"));
        intent.putExtra("src", source);
        intent.putExtra("city", getIntent().getStringExtra("city"));
        intent.putExtra("str_date", pick_up_date.getText().toString());
        intent.putExtra("str_time", pick_up_time.getText().toString());
        intent.putExtra("str_car_name", car_type);
        intent.putExtra("travel_type", "hourly");
        // Both pass through with a default of 0 when the launching intent lacks them.
        intent.putExtra("hours", getIntent().getIntExtra("hours", 0));
        intent.putExtra("klmp", getIntent().getIntExtra("klmp", 0));
        startActivity(intent);
    }
}
