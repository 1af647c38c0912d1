/*
 * Lists one-way destinations with their hatchback fares. A tap replaces the fragment in
 * R.id.framelayout with a PickCarFragment. The Bundle carries the source city, the destination,
 * gst, toll and the SUV, sedan and hatchback fares, all as Strings. The list and context are
 * instance fields set by the two-argument constructor. The source city is read at click time from
 * OneWayFragment's static spinner. Rows are inflated from onewayrawlayout, and Myclass caches
 * their widgets.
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
import com.callavia.hundred.hundredcabs.fragments.OneWayFragment;
import com.callavia.hundred.hundredcabs.fragments.PickCarFragment;
import com.callavia.hundred.hundredcabs.model.RoutesModel;

import java.util.ArrayList;

public class OneWayRecyclerAdapter extends RecyclerView.Adapter<OneWayRecyclerAdapter.Myclass> {
    ArrayList<RoutesModel> arrayList1;
    Context context;

    /**
     * Leaves arrayList1 and context null, so any list operation on such an instance throws
     * NullPointerException.
     */
    public OneWayRecyclerAdapter(){

    }
    /**
     * Stores the caller's list by reference, and the activity is later cast to AppCompatActivity
     * when a row is clicked.
     */
    public OneWayRecyclerAdapter(FragmentActivity activity, ArrayList<RoutesModel> arrayList) {
        this.arrayList1 = arrayList;
        this.context = activity;
    }

    @Override
    public Myclass onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.onewayrawlayout, parent, false);
        return new Myclass(view);
    }

    @Override
    public void onBindViewHolder(Myclass holder, final int position) {
        // Captured as final by the click listener, so the bundle is built from the row as it was
        // bound.
        final RoutesModel routesModel = arrayList1.get(position);

        holder.texttv.setText(routesModel.getDestination());
        holder.price_txt_tv.setText(String.valueOf(routesModel.getHatchback()));
        holder.b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Throws ClassCastException unless the context passed to the constructor is an
                // AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) context;
                Fragment myFragment = new PickCarFragment();
                Bundle bundle = new Bundle();
                // Read when the row is tapped rather than when it is bound, so it reflects the
                // spinner's selection at that moment. A null selection throws NullPointerException
                // from toString.
                bundle.putString("source", String.valueOf(OneWayFragment.Spn_source_city_list.getSelectedItem().toString()));
                bundle.putString("destination", String.valueOf(routesModel.getDestination()));
                bundle.putString("gst",String.valueOf(routesModel.getGst()) );
                bundle.putString("toll",String.valueOf(routesModel.getToll() ));
                bundle.putString("Suv", String.valueOf(routesModel.getSuv()));
                bundle.putString("Seden", String.valueOf(routesModel.getSeden()));
                bundle.putString("Hatchback", String.valueOf(routesModel.getHatchback()));
                // Arguments are attached before the transaction is committed, so the fragment can
                // read them once it is created.
                myFragment.setArguments(bundle);

                // addToBackStack(null) lets Back restore the destination list that was replaced in
                // R.id.framelayout.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, myFragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList1.size();
    }

    /**
     * Returns the default display's width in pixels from a DisplayMetrics filled by the
     * WindowManager.
     */
    public static int getWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Finds the destination label, the price label and the b1 tap target once for each inflated
     * row.
     */
    public class Myclass extends RecyclerView.ViewHolder {


        TextView b2;
        TextView price_txt_tv2;
        TextView texttv2;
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
