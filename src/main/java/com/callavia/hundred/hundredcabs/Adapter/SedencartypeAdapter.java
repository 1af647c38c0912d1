/*
 * Binds the caller's list of route records into rows inflated from cartypelayout, showing each
 * model and its outstation per-km fare. Unlike OutstationCarTypeAdapter, it has no no-argument
 * constructor and sends the literal "sedan" as the car type. It also takes the source city from
 * each row's getCity rather than from a constructor argument. The list and context stay fixed for
 * the adapter's lifetime.
 */
package com.callavia.hundred.hundredcabs.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.callavia.hundred.hundredcabs.OutStationDetailsActivity;
import com.callavia.hundred.hundredcabs.R;
import com.callavia.hundred.hundredcabs.model.RoutesModel;

import java.util.ArrayList;

/**
 * Shows each sedan model with its per-km fare. Its button opens OutStationDetailsActivity with
 * that row's fares, city and the sedan car type.
 */
public class SedencartypeAdapter extends RecyclerView.Adapter<SedencartypeAdapter.Myclass> {
    ArrayList<RoutesModel> arrayList1;
    Context context;

    /**
     * Keeps the caller's list by reference and uses the activity as the Context for inflation and
     * for starting the details screen.
     */
    public SedencartypeAdapter(FragmentActivity activity, ArrayList<RoutesModel> routesModels) {
        this.arrayList1 = routesModels;
        this.context = activity;
    }

    @Override
    public Myclass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView, not the inflater, attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.cartypelayout, parent, false);
        return new Myclass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myclass holder, int position) {
        // The click handler reads routesModel only, which is why position need not be final.
        final RoutesModel routesModel = arrayList1.get(position);
        holder.texttv.setText(routesModel.getCar_model());
        holder.price_txt_tv.setText(String.valueOf(routesModel.getO_amt_kmp()));
        holder.b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every extra is a String, and gst, toll and amt are converted from the row's
                // values with String.valueOf.
                Intent intent = new Intent(context, OutStationDetailsActivity.class);
                intent.putExtra("car_type", "sedan");
                intent.putExtra("car_price_pkm", String.valueOf(routesModel.getO_amt_kmp()));
                // Source comes from this row's city, so rows from different cities open the
                // details screen with different sources.
                intent.putExtra("source", routesModel.getCity());
                intent.putExtra("gst", String.valueOf(routesModel.getGst()));
                intent.putExtra("toll", String.valueOf(routesModel.getToll()));
                intent.putExtra("amt", String.valueOf(routesModel.getDriver_amt()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the stored list, so a null list passed to the constructor fails here.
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
