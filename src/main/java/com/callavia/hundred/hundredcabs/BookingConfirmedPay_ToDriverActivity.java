/*
 * Shows a booking confirmation for a trip whose fare is paid to the driver. Every text view is
 * filled from the launching Intent's extras, and a vehicle image is chosen from the car name. No
 * request or stored state is involved; the extras alone decide what is shown.
 */
package com.callavia.hundred.hundredcabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

public class BookingConfirmedPay_ToDriverActivity extends AppCompatActivity {

    String car_price,str_source,str_destination,str_date,str_time,bookignid,passenger_name,passenger_mobileno;
    String pick_up_lat,pick_up_lon,drop_of_lat,drop_of_lon;
    ImageView document_image_pick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_confirmed_pay__to_driver);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent=getIntent();
        car_price = intent.getStringExtra("totalcarprice");
        str_source=intent.getStringExtra("str_source");
        str_destination=intent.getStringExtra("str_destination");
        str_date=intent.getStringExtra("str_date");
        str_time=intent.getStringExtra("str_time");
        bookignid=intent.getStringExtra("Booking_id");
        passenger_name=intent.getStringExtra("passenger_name");
        // A missing extra reads as null. String concatenation prints it as "null", e.g. "Booking
        // ID null", while setText with a bare null shows empty text.
        passenger_mobileno=intent.getStringExtra("passenger_mobile");

        TextView triptitle = (TextView) findViewById(R.id.triptitle);
        triptitle.setText(str_source);
        document_image_pick = (ImageView) findViewById(R.id.document_image_pick);
        TextView triptitle2 = (TextView) findViewById(R.id.triptitle2);
        triptitle2.setText("To");
        TextView triptitle1 = (TextView) findViewById(R.id.triptitle1);
        triptitle1.setText(str_destination);

        TextView bookig_id=(TextView)findViewById(R.id.bookig_id);
        bookig_id.setText("Booking ID "+bookignid);
        TextView passanger_name1=(TextView)findViewById(R.id.passanger_name);
        passanger_name1.setText(passenger_name);

        TextView mobile_no=(TextView)findViewById(R.id.mobile_no);
        mobile_no.setText(passenger_mobileno);

        TextView pick_up_date_time=(TextView)findViewById(R.id.pick_up_date_time);
        pick_up_date_time.setText(str_date+" "+str_time);

        TextView pick_up_from=(TextView)findViewById(R.id.pick_up_from);
       // The pick-up row reads the trip_pickup extra, while the title above reads str_source, so
       // the two can differ.
       pick_up_from.setText(getIntent().getStringExtra("trip_pickup"));

        TextView drop_off_at=(TextView)findViewById(R.id.drop_off_at);
        drop_off_at.setText(str_destination);

        TextView ride_amount_txt=(TextView)findViewById(R.id.ride_amount_txt);
        ride_amount_txt.setText("Total Ride Amount: RS "+car_price);

        TextView paid_via_cash_txt=(TextView)findViewById(R.id.paid_via_cash_txt);
        // The wallet share is fixed at Rs 0, so the balance line below always repeats the full
        // car_price.
        paid_via_cash_txt.setText("Paid Via CityRideCash Wallet: Rs 0");

        TextView balance_info_txt=(TextView)findViewById(R.id.balance_info_txt);
        balance_info_txt.setText("Balance Rs. "+car_price +" to be paid to driver.");

        // str_car_name must be present, since equals on a null extra throws. Matching is exact and
        // case-sensitive: "Seden" and "Sedan" both give the sedan logo, while "SUV" or any other
        // name keeps the image from the layout.
        if (intent.getStringExtra("str_car_name").equals("Hatchback")){
            document_image_pick.setImageResource(R.drawable.hatchback_logo);
        }

        if (intent.getStringExtra("str_car_name").equals("Seden")||intent.getStringExtra("str_car_name").equals("Sedan")){
            document_image_pick.setImageResource(R.drawable.seden_logo);
        }

        if (intent.getStringExtra("str_car_name").equals("Suv")){
            document_image_pick.setImageResource(R.drawable.suv_logo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow acts; true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
