/*
 * Shows the details of one booked trip, taken from the launching Intent's extras, and lets the
 * passenger cancel it. onCreate fills the views from the extras, picks a vehicle icon, and uses
 * the pickup time to decide whether the driver-details link appears. It then asks the server for
 * the trip status, which can only hide the cancel button. The cancel button opens a reason dialog
 * whose checkboxes write the shared reason and comment fields. After a yes/no confirmation,
 * cancelBooking posts those fields to the same trip handler endpoint, and both requests run on one
 * Volley queue that onDestroy stops.
 */
package com.callavia.hundred.hundredcabs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.callavia.hundred.hundredcabs.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TripInfoActivity extends AppCompatActivity{

    /**
     * Copies of the Intent extras, read once in onCreate; bookignid is sent as trip_id by both
     * getTripStatus and cancelBooking.
     */
    String car_price,str_source,str_destination,str_date,str_time,bookignid,package_name,city;
    RequestQueue requestqueue;
    /**
     * Progress dialog used only by cancelBooking; showPopUp declares its own local Dialog with the
     * same name, so references inside that method mean the reason dialog, not this one.
     */
    private ProgressDialog dialog;
    Button cancel_book;
    RelativeLayout rl_dropoff, rl_travelcity;
    LinearLayout rl_gj;
    TextView travel_cities;
    ImageView document_image_pick;
    /**
     * Text of the reason checkbox checked last; cancelBooking sends it as "reason", and submit
     * only calls it after one box is checked, so it is set by then.
     */
    String reason = null;
    /**
     * Sent as "other_reason". showPopUp resets it to "--" and the "other" checkbox and its text
     * field overwrite it, so it ends up as "--", "NA" or the typed text.
     */
    String comment = "--";
    /**
     * Set to true only after the server confirms a cancellation, just before leaving the screen;
     * nothing in this class reads or resets it.
     */
    public static boolean istripcanceled;
    TextView driver_infotxv, trippackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tripinfo_layout);

        // Shows the up arrow; onOptionsItemSelected treats android.R.id.home as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent=getIntent();
        car_price=intent.getStringExtra("totalcarprice");
        str_source=intent.getStringExtra("str_source");
        package_name=intent.getStringExtra("package_name");
        city=intent.getStringExtra("city");
        str_destination=intent.getStringExtra("str_destination");
        str_date=intent.getStringExtra("str_date");
        str_time=intent.getStringExtra("str_time");
        bookignid=intent.getStringExtra("Booking_id");
        requestqueue= Volley.newRequestQueue(TripInfoActivity.this);
        trippackage=(TextView)findViewById(R.id.trippackage);

        rl_gj = (LinearLayout) findViewById(R.id.rl_gj);
        dialog = new ProgressDialog(TripInfoActivity.this);
        driver_infotxv = (TextView) findViewById(R.id.driver_infotxv);

        document_image_pick = (ImageView)findViewById(R.id.document_image_pick);
        // The extras str_car_name, group_type and travel_type have equalsIgnoreCase called on them
        // directly, so the launching Intent must supply them. "Seden" and "Sedan" share one icon,
        // and a name matching none of the three leaves the layout's image in place.
        if(intent.getStringExtra("str_car_name").equalsIgnoreCase("Hatchback")){
            document_image_pick.setImageResource(R.drawable.hatchback_logo);
        }else if(intent.getStringExtra("str_car_name").equalsIgnoreCase("Seden")
                ||intent.getStringExtra("str_car_name").equalsIgnoreCase("Sedan")){
            document_image_pick.setImageResource(R.drawable.seden_logo);
        }else if(intent.getStringExtra("str_car_name").equalsIgnoreCase("Suv")){
            document_image_pick.setImageResource(R.drawable.suv_logo);
        }

        // Checked after the car name, so a matching group type replaces any car icon set above.
        if(intent.getStringExtra("group_type").equalsIgnoreCase("Tempo Travels")){
            document_image_pick.setImageResource(R.drawable.icon_tempo);
        }else if(intent.getStringExtra("group_type").equalsIgnoreCase("Mini Bus")){
            document_image_pick.setImageResource(R.drawable.icon_minibus);
        }

        // Builds the current time as a string in the same shape as the pickup string so both can
        // be parsed by one format. Month is 0-based in Calendar, hence the +1, and the unpadded
        // fields such as hour 9 and minute 7 still parse under the lenient default
        // SimpleDateFormat.
        int currenthours = Calendar.getInstance().getTime().getHours();
        int minutes = Calendar.getInstance().getTime().getMinutes();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Pickup string from the str_date and str_time extras; it must match "yyyy-M-dd HH:mm" or
        // parse throws and the catch below leaves the link's visibility as the layout defines it.
        String car_date_time=""+str_date+" "+str_time;
        String current_date_time=""+year+"-"+month+"-"+day+" "+currenthours+":"+minutes;
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-M-dd HH:mm");

        try {
            Date date1 = format1.parse(car_date_time);
            Date date2 = format1.parse(current_date_time);

            // The "hours", "days" and "minutes" entries of the returned map are parsed as
            // integers. For example, a pickup 1 hour 30 minutes away gives days 0 and hours 1, so
            // the link is shown, while 2 hours 5 minutes gives hours 2 and hides it.
            HashMap<String, String> time_map= Utils.geDateDifference(date2, date1);
            int HH = Integer.parseInt(time_map.get("hours"));
            int dd = Integer.parseInt(time_map.get("days"));
            int mm = Integer.parseInt(time_map.get("minutes"));

            // Driver info is shown only when pickup is less than two hours away
            if (HH < 2 && dd == 0) {
                driver_infotxv.setVisibility(View.VISIBLE);
            }else {
                driver_infotxv.setVisibility(View.INVISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        driver_infotxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads Booking_id from the Intent and parses it as an int, so the extra must
                // be numeric text or the click throws NumberFormatException.
                int trip_id = Integer.parseInt(getIntent().getStringExtra("Booking_id"));
                Intent intent = new Intent(TripInfoActivity.this, ActivityDriverDetail.class);
                intent.putExtra("trip_id", trip_id);
                startActivity(intent);
            }
        });

        rl_dropoff = (RelativeLayout) findViewById(R.id.rl_dropoff);
        rl_travelcity = (RelativeLayout) findViewById(R.id.rl_travelcity);
        travel_cities = (TextView) findViewById(R.id.travel_cities);

        // Outstation and group trips replace the drop-off row with a numbered list of cities. The
        // travel_city extra is split on "-", so "A-B-C" becomes " 1. A\n 2. B\n 3. C\n ".
        if(getIntent().getStringExtra("travel_type").equalsIgnoreCase("outstation")
                ||getIntent().getStringExtra("travel_type").equalsIgnoreCase("group")){
            rl_dropoff.setVisibility(View.GONE);
            rl_travelcity.setVisibility(View.VISIBLE);
            String[] separated = getIntent().getStringExtra("travel_city").split("-");
            String cities = " ";
            for(int i = 0; i < separated.length; i++) {
                int a = i+1;
                cities += a+". "+separated[i] + "\n ";
            }
            travel_cities.setText(cities);
        }

        // Hourly trips have no drop-off row; later their title is replaced by the city and the
        // local package name is shown.
        if(getIntent().getStringExtra("travel_type").equalsIgnoreCase("hourly")){
            rl_dropoff.setVisibility(View.GONE);
        }

        ((TextView)findViewById(R.id.triptitle)).setText(str_source+" to "+str_destination);
        ((TextView)findViewById(R.id.bookig_id)).setText("Booking ID "+bookignid);
        ((TextView)findViewById(R.id.passanger_name)).setText(getIntent().getStringExtra("passenger_name"));
        ((TextView)findViewById(R.id.mobile_no)).setText(getIntent().getStringExtra("passenger_mobile"));
        ((TextView)findViewById(R.id.pick_up_date_time)).setText(str_date+" "+str_time);
        ((TextView)findViewById(R.id.pick_up_from)).setText(str_source);
        ((TextView)findViewById(R.id.drop_off_at)).setText(str_destination);
        ((TextView)findViewById(R.id.ride_amount_txt)).setText("Total Ride Amount: RS " +car_price);
        ((TextView)findViewById(R.id.paid_via_cash_txt)).setText("Paid Via RideCash Wallet: Rs 0");
        ((TextView)findViewById(R.id.balance_info_txt)).setText("Balance Rs. " +car_price+ " to be paid to driver.");

        // Group-specific rows are filled and revealed only for group trips; other trip types leave
        // rl_gj as the layout sets it.
        if(getIntent().getStringExtra("travel_type").equalsIgnoreCase("group")){
            ((TextView)findViewById(R.id.group_type)).setText(getIntent().getStringExtra("group_type"));
            ((TextView)findViewById(R.id.model_type)).setText(getIntent().getStringExtra("model_type"));
            ((TextView)findViewById(R.id.no_of_seats)).setText(getIntent().getStringExtra("no_of_seats"));
            rl_gj.setVisibility(View.VISIBLE);
        }

        if(getIntent().getStringExtra("travel_type").equalsIgnoreCase("hourly")){
            ((TextView)findViewById(R.id.triptitle)).setText("" +city);
            trippackage.setVisibility(View.VISIBLE);
            trippackage.setText("Local Package: " +package_name);
        }else {
            ((TextView)findViewById(R.id.triptitle)).setText(str_source+" to "+str_destination);
        }


        cancel_book=(Button)findViewById(R.id.cancel_book);

        // The "2" comparison is written as the receiver, so a missing trip_status extra counts as
        // not 2 and the cancel button stays visible. getTripStatus can still hide it later.
        if(!"2".equals(intent.getStringExtra("trip_status"))) {

            cancel_book.setVisibility(View.VISIBLE);

        }else{
            cancel_book.setVisibility(View.GONE);

        }

        cancel_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp();
            }
        });

        // Only warns when offline; the status request below is queued anyway and its failure goes
        // to the error listener.
        if(!Utils.isNetworkAvailable()){
            Utils.showInternetConnectionNotAvailableAlert(this);
        }

        // Runs after cancel_book is bound, because the response handler hides that button.
        getTripStatus(bookignid);
    }

    /**
     * Builds the cancellation reason dialog. Each of the four checkboxes clears the other three so
     * at most one stays checked, and the last checked one sets reason. Submit checks the choice
     * and opens a yes/no dialog that leads to cancelBooking.
     */
    private void showPopUp() {
        // Reset on every opening so text typed the last time the dialog was shown is not resent.
        comment = "--";
        final Dialog dialog = new Dialog(TripInfoActivity.this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_cancel_reason_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setTitle("Select Car");

        final CheckBox res_1 = (CheckBox) dialog
                .findViewById(R.id.res_1);

        final CheckBox res_2 = (CheckBox) dialog
                .findViewById(R.id.res_2);

        final CheckBox res_3 = (CheckBox) dialog
                .findViewById(R.id.res_3);

        final CheckBox res_4 = (CheckBox) dialog
                .findViewById(R.id.res_4);

        final EditText res_other = (EditText) dialog
                .findViewById(R.id.edt_comment);

        TextView submit = (TextView) dialog
                .findViewById(R.id.submit);

        res_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    res_2.setChecked(false);
                    res_3.setChecked(false);
                    res_4.setChecked(false);
                    reason = res_1.getText().toString();
                }
            }
        });

        res_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    res_1.setChecked(false);
                    res_3.setChecked(false);
                    res_4.setChecked(false);
                    reason = res_2.getText().toString();
                }
            }
        });

        res_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    res_1.setChecked(false);
                    res_2.setChecked(false);
                    res_4.setChecked(false);
                    reason = res_3.getText().toString();
                }
            }
        });

        // The "other" reason shows a free-text field and takes comment from it. Unchecking it,
        // including when another box unchecks it, sets comment to "NA" and hides the field. For
        // example, checking res_4 and then res_1 sends other_reason "NA", while checking only
        // res_1 sends "--".
        res_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    res_other.setVisibility(View.VISIBLE);
                    res_2.setChecked(false);
                    res_3.setChecked(false);
                    res_1.setChecked(false);
                    reason = res_4.getText().toString();
                    comment = res_other.getText().toString();
                } else {
                    comment="NA";
                    res_other.setVisibility(View.GONE);

                }
            }
        });

        // Keeps comment in step with the field, so text typed after res_4 was checked is what gets
        // sent.
        res_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                comment = res_other.getText().toString();

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check can only fail for the "other" reason. The other paths leave
                // comment as "--" or "NA", so only res_4 with a blank field shows the prompt.
                if (res_1.isChecked() || res_2.isChecked() || res_3.isChecked() || res_4.isChecked()) {
                    if (comment.length() == 0) {
                        Toast.makeText(TripInfoActivity.this, "Enter any other reason", Toast.LENGTH_SHORT).show();
                        res_other.requestFocus();
                    } else {
                        final Dialog alertDialog = new Dialog(TripInfoActivity.this);
                        alertDialog.setContentView(R.layout.custom_yes_no_dialog);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Not cancelable, so the user must answer yes or no explicitly.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        Button ok = (Button) alertDialog.findViewById(R.id.btn_ok);
                        Button cancel = (Button) alertDialog.findViewById(R.id.btn_cancel);
                        TextView title = (TextView) alertDialog.findViewById(R.id.txt_tv);
                        title.setText("Do you really want to cancel this trip?");

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both dialogs close before the request starts, so the progress
                                // dialog from cancelBooking is the only one on screen.
                                alertDialog.dismiss();
                                dialog.dismiss();
                                cancelBooking(bookignid);
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                    }
                } else {
                    Toast.makeText(TripInfoActivity.this, "Please Select any reason", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Posts get_trip_info_ with the trip id and only reacts when success is 1 and status is 2, by
     * hiding the cancel button. Other replies change nothing, and malformed JSON is only logged.
     */
    private void getTripStatus(final String bookignid) {

        StringRequest stringrequest = new StringRequest(Request.Method.POST, Config.BASE_URL + "android/trip_handler.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response",response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    int success_code = jObj.getInt("success");
                    if(success_code==1){
                        int trip_status=jObj.getInt("status");
                        if(trip_status==2){
                            cancel_book.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Msg",""+e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure first shows the raw error text. The chain below adds a specific
                // message, except for a NetworkError that is not a NoConnectionError, which gets
                // none. NoConnectionError subclasses NetworkError, so the first test must exclude
                // it for the later branch to be reached.
                Toast.makeText(TripInfoActivity.this,""+error,Toast.LENGTH_SHORT).show();
                Log.e("Msg",""+error);

                if ((error instanceof NetworkError && !(error instanceof NoConnectionError))) {

                } else if (error instanceof ServerError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. Server error!", Toast.LENGTH_LONG).show();

                } else if (error instanceof AuthFailureError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. AuthFailure error!", Toast.LENGTH_LONG).show();

                } else if (error instanceof ParseError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. Parsing error!", Toast.LENGTH_LONG).show();

                } else if (error instanceof NoConnectionError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. No Connection error!", Toast.LENGTH_LONG).show();

                } else if (error instanceof TimeoutError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();

                }
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                Map<String,String> params=new HashMap<String, String>();
                params.put("get_trip_info_","get_ongoing_trips");
                params.put("trip_id",bookignid);

                return params;
            }
        };

        // Each attempt may take 50000 ms. retry rethrows the error it is given, so Volley reports
        // the first failure to the error listener instead of trying again.
        stringrequest.setRetryPolicy(new RetryPolicy() {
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
        requestqueue.add(stringrequest);
    }

    /**
     * Shows the progress dialog, then posts the cancellation with the customer id, trip id, reason
     * and comment. On any reply or failure the dialog is dismissed; only success 1 sets
     * istripcanceled and leaves the screen.
     */
    private void cancelBooking(final String bookignid) {
        dialog.setMessage("Loading..");
        dialog.show();


        StringRequest stringrequest = new StringRequest(Request.Method.POST, Config.BASE_URL + "android/trip_handler.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response",response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    // Both "success" and "message" must be present. If either is missing, a
                    // JSONException goes to the catch, which still dismisses the progress dialog.
                    int success_code = jObj.getInt("success");

                    String msg=jObj.getString("message");
                    Toast.makeText(TripInfoActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // Leaving through onBackPressed closes this screen after the toast has been
                    // queued, so the message stays visible over the previous screen.
                    if(success_code==1){
                        istripcanceled=true;
                        onBackPressed();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(TripInfoActivity.this,"error"+e,Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    Log.e("Msg",""+e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first so the progress dialog never stays up after a failed request,
                // whatever the error type.
                dialog.dismiss();
                Toast.makeText(TripInfoActivity.this,""+error,Toast.LENGTH_SHORT).show();

                Log.e("Msg",""+error);

                if ((error instanceof NetworkError && !(error instanceof NoConnectionError))) {

                } else if (error instanceof ServerError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. Server error!", Toast.LENGTH_LONG).show();

                } else if (error instanceof AuthFailureError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. AuthFailure error!", Toast.LENGTH_LONG).show();

                } else if (error instanceof ParseError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. Parsing error!", Toast.LENGTH_LONG).show();

                } else if (error instanceof NoConnectionError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. No Connection error!", Toast.LENGTH_LONG).show();

                } else if (error instanceof TimeoutError) {

                    Toast.makeText(TripInfoActivity.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();

                }
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                Map<String,String> params=new HashMap<String, String>();
                params.put("cancel_my_trip","get_ongoing_trips");
                // The customer id is read from SessionManager.pref with a default of 0 when no
                // "id" is stored.
                params.put("customer_id",String.valueOf(SessionManager.pref.getInt("id",0)));
                params.put("trip_id",bookignid);
                // Read when Volley builds the request body, after the dialogs have set reason and
                // comment.
                params.put("reason",reason);
                params.put("other_reason",comment);

                return params;
            }
        };

        // Same policy as the status request: each attempt may take 50000 ms and the first failure
        // goes straight to the error listener.
        stringrequest.setRetryPolicy(new RetryPolicy() {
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
        requestqueue.add(stringrequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so requests still waiting in the queue are not dispatched
        // after the activity is gone.
        requestqueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with a title only and no id, so onOptionsItemSelected matches it by
        // this exact title text.
        menu.add("Show Ticket");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back. Any other item is matched by title, and every item returns
        // true whether or not it matched.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }else {
            if(item.getTitle().toString().equalsIgnoreCase("Show Ticket")){
                startActivity(new Intent(TripInfoActivity.this,ActivityTripTicket.class));
            }
        }

        return true;
    }
}
