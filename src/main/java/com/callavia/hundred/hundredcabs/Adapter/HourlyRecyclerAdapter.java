/*
 * Lists hourly packages, each row showing the package name and its hatchback price. A tap replaces
 * the fragment in R.id.framelayout with a PickCarFragmentHourly whose Bundle carries that
 * package's details. The list and the current model are static fields, so they are shared by every
 * instance. routesModel is overwritten on each bind and again on each click, so after a click it
 * holds the tapped row. The source city is read at click time from HourlyFragment's static
 * spinner, so that spinner must exist and have a selection when a row is tapped.
 */
package com.callavia.hundred.hundredcabs.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.callavia.hundred.hundredcabs.R;
import com.callavia.hundred.hundredcabs.fragments.HourlyFragment;
import com.callavia.hundred.hundredcabs.fragments.PickCarFragmentHourly;
import com.callavia.hundred.hundredcabs.model.RoutesModel;

import java.util.ArrayList;

public class HourlyRecyclerAdapter extends RecyclerView.Adapter<HourlyRecyclerAdapter.Myclass> {
    /**
     * Static, yet the constructor assigns it, so building a new adapter replaces the list that
     * every instance reads.
     */
    public static ArrayList<RoutesModel> arrayList1;
    Context context;
    /**
     * Static and written during binding, so while the list scrolls it holds the last row bound.
     * The click handler resets it to the tapped row before the next screen opens.
     */
    public static RoutesModel routesModel;


    /**
     * Sets no context, so onCreateViewHolder and any click would fail. arrayList1 keeps whatever
     * list an earlier constructor stored.
     */
    public HourlyRecyclerAdapter() {
    }

    public HourlyRecyclerAdapter(FragmentActivity activity, ArrayList<RoutesModel> arrayList) {
        this.arrayList1 = arrayList;

        this.context = activity;
    }

    @Override
    public Myclass onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hourlyrawlayout, parent, false);
        return new Myclass(view);
    }

    @Override
    public void onBindViewHolder(Myclass holder, final int position) {
        final RoutesModel routesModel = arrayList1.get(position);
        // Although written through this, the assignment goes to the static field, so it is visible
        // to every instance and to other classes.
        this.routesModel = routesModel;
        holder.texttv.setText(routesModel.getPackagename());
        holder.price_txt_tv.setText(String.valueOf(routesModel.getHatchback()));
        holder.b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item at the position captured at bind time, while the bundle below
                // uses the captured local routesModel. Both refer to the same item as long as the
                // list is not changed without rebinding.
                HourlyRecyclerAdapter.routesModel = arrayList1.get(position);
                // The cast requires the adapter to have been constructed with an
                // AppCompatActivity; a plain FragmentActivity would throw ClassCastException here.
                AppCompatActivity activity = (AppCompatActivity) context;
                Fragment myFragment = new PickCarFragmentHourly();
                Bundle bundle = new Bundle();
                // getSelectedItem returns null when the spinner has no selection, and the toString
                // call then throws NullPointerException.
                bundle.putString("source", String.valueOf(HourlyFragment.Spn_source_city_list.getSelectedItem().toString()));
                bundle.putString("destination", String.valueOf(routesModel.getDestination()));
                bundle.putString("gst",String.valueOf(routesModel.getGst()) );
                bundle.putString("toll",String.valueOf(routesModel.getToll() ));
                bundle.putString("Suv", String.valueOf(routesModel.getSuv()));
                bundle.putString("Seden", String.valueOf(routesModel.getSeden()));
                bundle.putString("Hatchback", String.valueOf(routesModel.getHatchback()));
                bundle.putString("package", String.valueOf(routesModel.getPackagename()));
                bundle.putString("city", String.valueOf(routesModel.getCity()));
                // hours and klmp are stored as ints, while every other value goes in as a String,
                // so the fragment must read them with getInt.
                bundle.putInt("hours", routesModel.getHours());
                bundle.putInt("klmp", routesModel.getKlmp());

                myFragment.setArguments(bundle);

                // replace swaps out whatever fragment occupies R.id.framelayout.
                // addToBackStack(null) lets Back return to the package list.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, myFragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList1.size();
    }

    /**
     * Returns the default display's width in pixels. It is static and needs only a Context that
     * provides WINDOW_SERVICE.
     */
    public static int getWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Holds the row's two labels and b1, which is a TextView used as the tap target.
     */
    public class Myclass extends RecyclerView.ViewHolder {

        TextView texttv;
        TextView price_txt_tv;
        TextView b1;

        public Myclass(View itemview) {
            super(itemview);

            texttv = (TextView) itemview.findViewById(R.id.location_txt_tv);
            price_txt_tv = (TextView) itemview.findViewById(R.id.price_txt_tv);
            b1 = (TextView) itemview.findViewById(R.id.b1);

        }
    }
}
