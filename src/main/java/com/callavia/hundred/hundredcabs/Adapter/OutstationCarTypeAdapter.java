/*
 * Lists car models for outstation trips, each row showing the model name and its outstation per-km
 * fare from getO_amt_kmp. A tap opens OutStationDetailsActivity. The activity receives the car
 * type and city given to the constructor, along with the row's fare, gst, toll and driver amount,
 * all as String extras. Rows are inflated from cartypelayout, and Myclass caches their widgets.
 */
package com.callavia.hundred.hundredcabs.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.callavia.hundred.hundredcabs.OutStationDetailsActivity;
import com.callavia.hundred.hundredcabs.R;
import com.callavia.hundred.hundredcabs.model.RoutesModel;

import java.util.ArrayList;

public class OutstationCarTypeAdapter extends RecyclerView.Adapter<OutstationCarTypeAdapter.Myclass> {
    ArrayList<RoutesModel> arrayList1;
    Context context;
    String cartype;
    String city;

    /**
     * Leaves the list and context null, so an instance built this way fails with
     * NullPointerException as soon as it is counted or bound.
     */
    public OutstationCarTypeAdapter(){

    }
    /**
     * cartype and city are shared by every row, so all rows open the details screen with the same
     * car type and source.
     */
    public OutstationCarTypeAdapter(FragmentActivity activity, ArrayList<RoutesModel> arrayList, String cartype,String city) {
        this.arrayList1 = arrayList;
        this.context = activity;
        this.cartype = cartype;
        this.city = city;
    }

    @NonNull
    @Override
    public Myclass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.cartypelayout, parent, false);
        return new Myclass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myclass holder, final int position) {
        // Captured as final so each click sends the fares of the row that was bound.
        final RoutesModel routesModel = arrayList1.get(position);
        holder.texttv.setText(routesModel.getCar_model());
        holder.price_txt_tv.setText(String.valueOf(routesModel.getO_amt_kmp()));
        holder.b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cartype", cartype);
                // Numeric values are converted with String.valueOf, so the details screen must
                // read every extra as a String.
                Intent intent = new Intent(context, OutStationDetailsActivity.class);
                intent.putExtra("car_type", cartype);
                intent.putExtra("car_price_pkm", String.valueOf(routesModel.getO_amt_kmp()));
                intent.putExtra("source", city);
                intent.putExtra("gst", String.valueOf(routesModel.getGst()));
                intent.putExtra("toll", String.valueOf(routesModel.getToll()));
                Log.e("Log+driveramt", String.valueOf(routesModel.getDriver_amt()));
                intent.putExtra("amt", String.valueOf(routesModel.getDriver_amt()));

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the caller's list reference directly, so that list must not be null and changes
        // need an adapter notification.
        return arrayList1.size();
    }

    /**
     * Finds the model label, the fare label and the b1 button once for each inflated row.
     */
    public class Myclass extends RecyclerView.ViewHolder {

        TextView texttv;
        TextView price_txt_tv;
        Button b1;

        public Myclass(View itemview) {
            super(itemview);

            texttv = (TextView) itemview.findViewById(R.id.car_name_txt_tv);
            price_txt_tv = (TextView) itemview.findViewById(R.id.price_txt_tv);
            b1 =   (Button) itemview.findViewById(R.id.b1);
        }
    }
}
