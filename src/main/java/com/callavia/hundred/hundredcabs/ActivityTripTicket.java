/*
 * Displays the trip held in OngoingTripAdapter's static ongoingTripsModel, switching to package
 * and city rows for hourly trips, and then renders the whole scroll view into a JPEG byte stream.
 * shareOnWhatsapp takes such a byte stream, writes it to a file in the app's external files
 * directory and builds a send intent carrying that file. The model field is read directly, so it
 * must be set before this activity starts.
 */
package com.callavia.hundred.hundredcabs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.callavia.hundred.hundredcabs.Adapter.OngoingTripAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityTripTicket extends AppCompatActivity {
    RequestQueue requestqueue;
    TextView tripid, source;
    TextView destination, pickupdate, packagename, traveltype, passengername, passengermobile, amount, cartype;
    LinearLayout llto, llpackage, llcity;
    TextView city;
    RelativeLayout rl_travelcity, rl_dropoff;

    private ProgressDialog dialog;
    public static boolean istripcanceled;
    Button cancel_book;
    ScrollView scrollView;

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_ticket);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        llto = (LinearLayout) findViewById(R.id.llto);
        llpackage = (LinearLayout) findViewById(R.id.llpackage);
        llcity = (LinearLayout) findViewById(R.id.llcity);

        tripid = (TextView) findViewById(R.id.tripid);
        source = (TextView) findViewById(R.id.source);
        city = (TextView) findViewById(R.id.city);
        destination = (TextView) findViewById(R.id.destination);
        pickupdate = (TextView) findViewById(R.id.pickupdate);
        packagename = (TextView) findViewById(R.id.packagename);
        passengername = (TextView) findViewById(R.id.passengername);
        passengermobile = (TextView) findViewById(R.id.passengermobile);
        amount = (TextView) findViewById(R.id.amount);
        cartype = (TextView) findViewById(R.id.cartype);
        traveltype = (TextView) findViewById(R.id.traveltype);


        // ongoingTripsModel is static state filled outside this class; if it is null, this first
        // access throws NullPointerException and onCreate stops.
        tripid.setText("" + OngoingTripAdapter.ongoingTripsModel.getTrip_id());

        source.setText("" + OngoingTripAdapter.ongoingTripsModel.getTrip_pickup());
        destination.setText("" + OngoingTripAdapter.ongoingTripsModel.getTrip_drop_off());

        pickupdate.setText(OngoingTripAdapter.ongoingTripsModel.getPick_up_date() + " " + OngoingTripAdapter.ongoingTripsModel.getPick_up_time());
        cartype.setText("" + OngoingTripAdapter.ongoingTripsModel.getVehicle_type());
        traveltype.setText("" + OngoingTripAdapter.ongoingTripsModel.getTravel_type());
        amount.setText("Rs " + OngoingTripAdapter.ongoingTripsModel.getTrip_total_amount());

        passengermobile.setText("" + OngoingTripAdapter.ongoingTripsModel.getPassenger_mobile());
        passengername.setText("" + OngoingTripAdapter.ongoingTripsModel.getPassenger_name());

        // Throws if the travel type is null. For "hourly" in any letter case, the package and city
        // rows are shown and the destination row is hidden; other types keep the visibility set in
        // the layout.
        if (OngoingTripAdapter.ongoingTripsModel.getTravel_type().equalsIgnoreCase("hourly")) {
            llpackage.setVisibility(View.VISIBLE);
            llcity.setVisibility(View.VISIBLE);
            packagename.setText("" + OngoingTripAdapter.ongoingTripsModel.getPackagename());
            city.setText(OngoingTripAdapter.ongoingTripsModel.getCity());
            llto.setVisibility(View.GONE);
        }


        scrollView = (ScrollView) findViewById(R.id.scrollview);
        scrollView.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED in both directions lets the scroll view take the full size of
        // its content rather than the visible screen. layout() then applies that size so the
        // drawing cache captures the whole ticket.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
        scrollView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getDrawingCache());
        scrollView.setDrawingCacheEnabled(false);



        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality setting, trading file size for detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

    }

    /**
     * Writes the given bytes to myCertificate.jpg in the app-specific external directory. It then
     * builds a send intent restricted to one package, carrying a fixed text, the file's path as
     * the stream and a read-permission grant.
     */
    public void shareOnWhatsapp(ByteArrayOutputStream bytes) {
        Log.e("path", getExternalFilesDir(null).getAbsolutePath());

        File f = new File(this.getExternalFilesDir(null).getAbsolutePath() + "/myCertificate.jpg");

        try {
            // createNewFile does nothing if the file already exists; the FileOutputStream below
            // then truncates it, so each call replaces the previous image.
            f.createNewFile();

            FileOutputStream fos = new FileOutputStream(f);

            fos.write(bytes.toByteArray());
            fos.close();

            Uri uri = Uri.parse(f.getAbsolutePath());

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, "The text you wanted to share");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // This second setType replaces text/plain, so the intent's final type is image/jpeg.
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } catch (IOException e) {
            Log.e("error", e.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so all menu selections count as handled; only the home arrow
        // acts, by going back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    public String getStringDate(String date1) {
        String new_date = "";

        return new_date;
    }

}
