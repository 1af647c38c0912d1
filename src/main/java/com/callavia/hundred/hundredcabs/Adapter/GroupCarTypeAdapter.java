/*
 * Lists car models for a group booking. Each row shows the model name, its group per-km amount and
 * its AC type, and a tap on the row's button opens GroupDetailsActivity. The list, the launching
 * context, the car type and the city are supplied once through the four-argument constructor and
 * are read on every bind and click. Rows are inflated from groupcartypelayout, and Myclass looks
 * up their widgets once so that onBindViewHolder can reuse them when a row is recycled. Every
 * value handed to the next screen is converted to a String with String.valueOf.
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

import com.callavia.hundred.hundredcabs.GroupDetailsActivity;
import com.callavia.hundred.hundredcabs.R;
import com.callavia.hundred.hundredcabs.model.RoutesModel;

import java.util.ArrayList;

public class GroupCarTypeAdapter extends RecyclerView.Adapter<GroupCarTypeAdapter.Myclass> {
    ArrayList<RoutesModel> arrayList1;
    Context context;
    String cartype;
    String city;

    /**
     * Leaves arrayList1 and context null, so getItemCount, onCreateViewHolder and onBindViewHolder
     * throw NullPointerException on an instance built this way.
     */
    public GroupCarTypeAdapter(){

    }
    /**
     * The activity serves as the Context for both inflation and startActivity. The cartype and
     * city values are shared by every row rather than taken from each RoutesModel.
     */
    public GroupCarTypeAdapter(FragmentActivity activity, ArrayList<RoutesModel> arrayList, String cartype,String city) {
        this.arrayList1 = arrayList;
        this.context = activity;
        this.cartype = cartype;
        this.city = city;

    }

    @NonNull
    @Override
    public Myclass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout params from the XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.groupcartypelayout, parent, false);
        return new Myclass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myclass holder, final int position) {
        // Declared final so the click listener captures it. A click therefore sends the data of
        // the row as it was bound, not whatever item sits at that position later.
        final RoutesModel routesModel = arrayList1.get(position);
        holder.texttv.setText(routesModel.getCar_model());
        // String.valueOf turns the amount into text. An int passed straight to setText would
        // instead be taken as a string resource id.
        holder.price_txt_tv.setText(String.valueOf(routesModel.getgAmtPKM()));
        holder.actype.setText(String.valueOf(routesModel.getAcType()));
        holder.b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("cartype", cartype);
                // Each extra is put as a String, so the receiving screen must read them with
                // getStringExtra and parse any numbers itself. car_type and source come from the
                // constructor, and the rest come from the tapped row.
                Intent intent = new Intent(context, GroupDetailsActivity.class);
                intent.putExtra("car_type", cartype);
                intent.putExtra("car_price_pkm", String.valueOf(routesModel.getgAmtPKM()));
                intent.putExtra("source", city);
                intent.putExtra("gst", String.valueOf(routesModel.getGst()));
                intent.putExtra("toll", String.valueOf(routesModel.getToll()));
                Log.e("Log+driveramt", String.valueOf(routesModel.getDriver_amt()));
                intent.putExtra("amt", String.valueOf(routesModel.getDriver_amt()));
                intent.putExtra("model_type", String.valueOf(routesModel.getCar_model()));
                intent.putExtra("group_type", String.valueOf(routesModel.getGroupType()));

                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list reference, so changes made to that list appear only
        // after the caller notifies the adapter.
        return arrayList1.size();
    }

    /**
     * An inner, non-static holder that finds its four widgets once for each inflated row.
     */
    public class Myclass extends RecyclerView.ViewHolder {

        TextView texttv;
        TextView price_txt_tv;
        TextView actype;
        Button b1;

        public Myclass(View itemview) {
            super(itemview);

            texttv = (TextView) itemview.findViewById(R.id.car_name_txt_tv);
            price_txt_tv = (TextView) itemview.findViewById(R.id.price_txt_tv);
            actype = (TextView) itemview.findViewById(R.id.actype);
            b1 =   (Button) itemview.findViewById(R.id.b1);
        }
    }
}
