/*
 * Lists the user's ongoing trips as cards. Each card shows the day, the month name and the trip
 * type, then either the city and package for hourly trips or a pickup-to-drop route for the
 * others. The day and month come from splitting getPick_up_date on "-", and Utils.getMonthName
 * maps the month number to a name. Tapping a card stores that trip in the static ongoingTripsModel
 * and opens TripInfoActivity with the trip's details as extras. Rows are inflated from
 * ongoingtriprowlayout, and Myclass caches their widgets.
 */
package com.callavia.hundred.hundredcabs.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavia.hundred.hundredcabs.R;
import com.callavia.hundred.hundredcabs.TripInfoActivity;
import com.callavia.hundred.hundredcabs.model.OngoingTripsModel;
import com.callavia.hundred.hundredcabs.utils.Utils;

import java.util.ArrayList;

public class OngoingTripAdapter extends RecyclerView.Adapter<OngoingTripAdapter.Myclass> {
    ArrayList<OngoingTripsModel> arrayList1;
    Context context;
    /**
     * Static and written only in the click handler, so it holds the trip most recently tapped from
     * any instance. Inside onBindViewHolder, a local variable of the same name hides it.
     */
    public static OngoingTripsModel ongoingTripsModel;

    /**
     * Leaves arrayList1 and context null, so binding or counting items on such an instance throws
     * NullPointerException.
     */
    public OngoingTripAdapter(){

    }

    public OngoingTripAdapter(FragmentActivity activity, ArrayList<OngoingTripsModel> arrayList) {
        this.arrayList1 = arrayList;
        this.context = activity;
    }

    @Override
    public Myclass onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ongoingtriprowlayout, parent, false);
        return new Myclass(view);
    }

    @Override
    public void onBindViewHolder(Myclass holder, final int position) {
        final OngoingTripsModel ongoingTripsModel = arrayList1.get(position);
        // The date must have at least three "-"-separated parts, the second being numeric. For
        // example, a value whose parts are A, 07 and 15 gives parseInt("07") = 7 for getMonthName
        // and shows the day as "15". A leading zero in the day is kept. Fewer parts throw
        // ArrayIndexOutOfBoundsException, a non-numeric month throws NumberFormatException, and a
        // null date throws NullPointerException.
        String sDate = ongoingTripsModel.getPick_up_date();
        String month = Utils.getMonthName(Integer.parseInt(sDate.split("-")[1]));
        holder.textDate.setText(sDate.split("-")[2]);
        holder.textMonth.setText((month));
        // The comparison is case-sensitive, so only the exact string "hourly" selects the
        // city-and-package layout. A null travel type prints as "null" on this line, but the
        // equals call on the next line then throws NullPointerException.
        holder.triptype.setText(String.valueOf(ongoingTripsModel.getTravel_type()).toUpperCase()+":");
        if(ongoingTripsModel.getTravel_type().equals("hourly")){
            holder.triplocatoin.setText(ongoingTripsModel.getCity());
            // Visibility is set in both branches because recycled holders keep the previous row's
            // state. Without GONE in the else branch, a route card could still show a package line
            // left over from an hourly trip.
            holder.trippackage.setVisibility(TextView.VISIBLE);
            holder.trippackage.setText("Package: "+ongoingTripsModel.getPackagename());
        }else {
            holder.trippackage.setVisibility(TextView.GONE);
            holder.triplocatoin.setText(ongoingTripsModel.getTrip_pickup() + " To " + ongoingTripsModel.getTrip_drop_off());
        }
        holder.linearongoingtrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Qualified with the class name because the local variable of the same name would
                // otherwise receive the assignment. The extras below read the local captured row,
                // which is the same item unless the list changed without rebinding.
                OngoingTripAdapter.ongoingTripsModel = arrayList1.get(position);

                Intent intent = new Intent(context, TripInfoActivity.class);
                intent.putExtra("totalcarprice", String.valueOf(ongoingTripsModel.getTrip_total_amount()));
                intent.putExtra("str_source", ongoingTripsModel.getTrip_pickup());
                intent.putExtra("str_destination", ongoingTripsModel.getTrip_drop_off());
                intent.putExtra("str_date", ongoingTripsModel.getPick_up_date());
                intent.putExtra("str_time", ongoingTripsModel.getPick_up_time());
                intent.putExtra("travel_type", ongoingTripsModel.getTravel_type());
                intent.putExtra("package_name", ongoingTripsModel.getPackagename());
                intent.putExtra("city", ongoingTripsModel.getCity());
                intent.putExtra("passenger_name", ongoingTripsModel.getPassenger_name());
                intent.putExtra("passenger_mobile", ongoingTripsModel.getPassenger_mobile());
                intent.putExtra("travel_city", ongoingTripsModel.getTravel_city());
                intent.putExtra("trip_status", ongoingTripsModel.getTrip_status());
               // The id and the other non-String values are sent as Strings, so TripInfoActivity
               // has to parse them if it needs numbers.
               intent.putExtra("Booking_id", String.valueOf(ongoingTripsModel.getTrip_id()));
                intent.putExtra("str_car_name", String.valueOf(ongoingTripsModel.getVehicle_type()));
                intent.putExtra("model_type", String.valueOf(ongoingTripsModel.getModelType()));
                intent.putExtra("group_type", String.valueOf(ongoingTripsModel.getGroupType()));
                intent.putExtra("no_of_seats", String.valueOf(ongoingTripsModel.getNoOfSeats()));

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList1.size();
    }

    /**
     * Returns the default display's width in pixels. It is static and works with any Context that
     * supplies WINDOW_SERVICE.
     */
    public static int getWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    /**
     * Finds the date, month, type, location and package labels and the clickable card layout once
     * for each inflated row.
     */
    public class Myclass extends RecyclerView.ViewHolder {


        TextView textDate, textMonth,trippackage;
        TextView triptype, triplocatoin;
        LinearLayout linearongoingtrip;
        Button b1;

        public Myclass(View itemview) {
            super(itemview);

            textDate = (TextView) itemview.findViewById(R.id.tripdate);
            trippackage = (TextView) itemview.findViewById(R.id.trippackage);
            textMonth = (TextView) itemview.findViewById(R.id.tripmonth);
            triptype = (TextView) itemview.findViewById(R.id.triptype);
            triplocatoin = (TextView) itemview.findViewById(R.id.triplocation);
            linearongoingtrip = (LinearLayout) itemview.findViewById(R.id.linearongoingtrip);
        }
    }
}
