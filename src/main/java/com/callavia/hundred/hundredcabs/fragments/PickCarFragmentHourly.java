/*
 * Hourly package counterpart of the car picker. It shows three car choices with prices, the
 * package name, and each car's extra-hour and extra-kilometre rates. On a card or OK button tap,
 * it starts HourlyPickUpActivity with the car's type, price and package details. Trip strings come
 * from the arguments Bundle, package data from the static HourlyRecyclerAdapter.routesModel, and
 * the pickup city from HourlyFragment's static spinner. routesModel must be set before
 * onCreateView runs and is read again on every tap, so a later change to it changes what is sent.
 * Each car has a card and a button whose listeners send the same extras.
 */
package com.callavia.hundred.hundredcabs.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavia.hundred.hundredcabs.Adapter.HourlyRecyclerAdapter;
import com.callavia.hundred.hundredcabs.HourlyPickUpActivity;
import com.callavia.hundred.hundredcabs.R;

public class PickCarFragmentHourly extends Fragment {
    Button sedenButtonOK, hatchbackButtonOK, suvbtn;
    TextView hatchback_text_price, seden_text_price, suv_text_price, from_to_txt, package_name;
    RelativeLayout card1, card2, card3;

    /**
     * Filled from the arguments Bundle. A missing key leaves null, and the price keys "Suv",
     * "Seden" and "Hatchback" are case-sensitive.
     */
    String source, destination, gst, toll, hatchbackprice, sedenprice, suvprice;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_car_hourly, container, false);

        // Arguments must be set before the view is created. Besides the trip fields, this Bundle
        // also carries "package", which is used only for the heading below.
        Bundle bundle = getArguments();
        source = bundle.getString("source");
        destination = bundle.getString("destination");
        gst = bundle.getString("gst");
        toll = bundle.getString("toll");
        suvprice = bundle.getString("Suv");
        sedenprice = bundle.getString("Seden");
        hatchbackprice = bundle.getString("Hatchback");

        card1 = (RelativeLayout) view.findViewById(R.id.card1);
        card2 = (RelativeLayout) view.findViewById(R.id.card2);
        card3 = (RelativeLayout) view.findViewById(R.id.card3);
        package_name = (TextView) view.findViewById(R.id.package_name);
        // The heading takes the package name from the Bundle, but the "package" extra sent on
        // click comes from routesModel.getPackagename(). The two differ if the caller passes a
        // name other than the model's.
        package_name.setText("Local Package: " + bundle.getString("package"));


        hatchbackButtonOK = (Button) view.findViewById(R.id.hatchbackButtonOK);
        sedenButtonOK = (Button) view.findViewById(R.id.sedenButtonOK);
        suvbtn = (Button) view.findViewById(R.id.suvbtn);

        from_to_txt = (TextView) view.findViewById(R.id.from_to_txt);
        // Only the source city is shown in this header, with no destination part.
        from_to_txt.setText(source);


        hatchback_text_price = (TextView) view.findViewById(R.id.hatchback_text_price);
        hatchback_text_price.setText(hatchbackprice);
        seden_text_price = (TextView) view.findViewById(R.id.seden_text_price);
        seden_text_price.setText(sedenprice);
        suv_text_price = (TextView) view.findViewById(R.id.suv_text_price);
        suv_text_price.setText(suvprice);

        // Extra-charge labels are filled from the shared routesModel rather than the Bundle. The
        // He getters match the hatchback listeners, Se the Seden ones and Suve the Suv ones, so
        // each card shows the same rates its tap sends.
        TextView hehrs_txt = (TextView) view.findViewById(R.id.hehrs);
        // Values are concatenated as raw text after a fixed "Rs" prefix, so a getter value of 100
        // displays as "E. HRs: Rs 100", and a null displays as "Rs null".
        hehrs_txt.setText("E. HRs: Rs " + HourlyRecyclerAdapter.routesModel.getHehrs());
        TextView hekms_txt = (TextView) view.findViewById(R.id.hekms);
        hekms_txt.setText("E. Kms: Rs " + HourlyRecyclerAdapter.routesModel.getHekms());

        TextView sehrs_txt = (TextView) view.findViewById(R.id.sehrs);
        sehrs_txt.setText("E. HRs: Rs " + HourlyRecyclerAdapter.routesModel.getSehrs());
        TextView sekms_txt = (TextView) view.findViewById(R.id.sekms);
        sekms_txt.setText("E. Kms: Rs " + HourlyRecyclerAdapter.routesModel.getSekms());

        TextView suvehrs_txt = (TextView) view.findViewById(R.id.suvehrs);
        suvehrs_txt.setText("E. HRs: Rs " + HourlyRecyclerAdapter.routesModel.getSuvehrs());
        TextView suvekms_txt = (TextView) view.findViewById(R.id.suvekms);
        suvekms_txt.setText("E. Kms: Rs " + HourlyRecyclerAdapter.routesModel.getSuvekms());

        // card1 and hatchbackButtonOK both send "Hatchback" with the Hekms and Hehrs rates.
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HourlyPickUpActivity.class);
                intent.putExtra("car_type", "Hatchback");
                // The price is taken from the TextView at click time, not from the hatchbackprice
                // field.
                intent.putExtra("car_price", hatchback_text_price.getText().toString());
                // The pickup city is the current selection of HourlyFragment's static spinner, not
                // the source argument. That spinner must have a selected item when the tap
                // happens, or the toString call throws.
                intent.putExtra("source", String.valueOf(HourlyFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination", destination);
                intent.putExtra("gst", gst);
                intent.putExtra("toll", toll);
                // Package, city, hours and klmp are identical for all three cars; only ekm and
                // ehrs vary by car. String.valueOf turns a null package or city into the text
                // "null".
                intent.putExtra("package", String.valueOf(HourlyRecyclerAdapter.routesModel.getPackagename()));
                intent.putExtra("city", String.valueOf(HourlyRecyclerAdapter.routesModel.getCity()));
                // hours and klmp are stored with whatever type their getters return, so
                // HourlyPickUpActivity has to read them back with the matching typed getter.
                intent.putExtra("hours", HourlyRecyclerAdapter.routesModel.getHours());
                intent.putExtra("klmp", HourlyRecyclerAdapter.routesModel.getKlmp());
                // The ekm and ehrs pair must match the car type: Hekms and Hehrs here, Sekms and
                // Sehrs for Seden, Suvekms and Suvehrs for Suv. These are the same values that
                // car's card displays.
                intent.putExtra("ekm", HourlyRecyclerAdapter.routesModel.getHekms());
                intent.putExtra("ehrs", HourlyRecyclerAdapter.routesModel.getHehrs());
                // Launched through the host activity, with no result requested.
                getActivity().startActivity(intent);
            }
        });

        hatchbackButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HourlyPickUpActivity.class);
                intent.putExtra("car_type", "Hatchback");
                intent.putExtra("car_price", hatchback_text_price.getText().toString());
                intent.putExtra("source", String.valueOf(HourlyFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination", destination);
                intent.putExtra("gst", gst);
                intent.putExtra("toll", toll);
                intent.putExtra("package", String.valueOf(HourlyRecyclerAdapter.routesModel.getPackagename()));
                intent.putExtra("city", String.valueOf(HourlyRecyclerAdapter.routesModel.getCity()));
                intent.putExtra("hours", HourlyRecyclerAdapter.routesModel.getHours());
                intent.putExtra("klmp", HourlyRecyclerAdapter.routesModel.getKlmp());
                intent.putExtra("ekm", HourlyRecyclerAdapter.routesModel.getHekms());
                intent.putExtra("ehrs", HourlyRecyclerAdapter.routesModel.getHehrs());
                getActivity().startActivity(intent);
            }
        });

        // card2 and sedenButtonOK both send "Seden" with the Sekms and Sehrs rates.
        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HourlyPickUpActivity.class);
                intent.putExtra("car_type", "Seden");
                intent.putExtra("car_price", seden_text_price.getText().toString());
                intent.putExtra("source", String.valueOf(HourlyFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination", destination);
                intent.putExtra("gst", gst);
                intent.putExtra("toll", toll);
                intent.putExtra("package", String.valueOf(HourlyRecyclerAdapter.routesModel.getPackagename()));
                intent.putExtra("city", String.valueOf(HourlyRecyclerAdapter.routesModel.getCity()));
                intent.putExtra("hours", HourlyRecyclerAdapter.routesModel.getHours());
                intent.putExtra("klmp", HourlyRecyclerAdapter.routesModel.getKlmp());
                intent.putExtra("ekm", HourlyRecyclerAdapter.routesModel.getSekms());
                intent.putExtra("ehrs", HourlyRecyclerAdapter.routesModel.getSehrs());
                getActivity().startActivity(intent);

            }
        });


        sedenButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HourlyPickUpActivity.class);
                intent.putExtra("car_type", "Seden");
                intent.putExtra("car_price", seden_text_price.getText().toString());
                intent.putExtra("source", String.valueOf(HourlyFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination", destination);
                intent.putExtra("gst", gst);
                intent.putExtra("toll", toll);
                intent.putExtra("package", String.valueOf(HourlyRecyclerAdapter.routesModel.getPackagename()));
                intent.putExtra("city", String.valueOf(HourlyRecyclerAdapter.routesModel.getCity()));
                intent.putExtra("hours", HourlyRecyclerAdapter.routesModel.getHours());
                intent.putExtra("klmp", HourlyRecyclerAdapter.routesModel.getKlmp());
                intent.putExtra("ekm", HourlyRecyclerAdapter.routesModel.getSekms());
                intent.putExtra("ehrs", HourlyRecyclerAdapter.routesModel.getSehrs());
                getActivity().startActivity(intent);

            }
        });


        // card3 and suvbtn both send "Suv" with the Suvekms and Suvehrs rates.
        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HourlyPickUpActivity.class);
                intent.putExtra("car_type", "Suv");
                intent.putExtra("car_price", suv_text_price.getText().toString());
                intent.putExtra("source", String.valueOf(HourlyFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination", destination);
                intent.putExtra("gst", gst);
                intent.putExtra("toll", toll);
                intent.putExtra("package", String.valueOf(HourlyRecyclerAdapter.routesModel.getPackagename()));
                intent.putExtra("city", String.valueOf(HourlyRecyclerAdapter.routesModel.getCity()));
                intent.putExtra("hours", HourlyRecyclerAdapter.routesModel.getHours());
                intent.putExtra("klmp", HourlyRecyclerAdapter.routesModel.getKlmp());
                intent.putExtra("ekm", HourlyRecyclerAdapter.routesModel.getSuvekms());
                intent.putExtra("ehrs", HourlyRecyclerAdapter.routesModel.getSuvehrs());
                getActivity().startActivity(intent);

            }
        });


        suvbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HourlyPickUpActivity.class);
                intent.putExtra("car_type", "Suv");
                intent.putExtra("car_price", suv_text_price.getText().toString());
                intent.putExtra("source", String.valueOf(HourlyFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination", destination);
                intent.putExtra("gst", gst);
                intent.putExtra("toll", toll);
                intent.putExtra("package", String.valueOf(HourlyRecyclerAdapter.routesModel.getPackagename()));
                intent.putExtra("city", String.valueOf(HourlyRecyclerAdapter.routesModel.getCity()));
                intent.putExtra("hours", HourlyRecyclerAdapter.routesModel.getHours());
                intent.putExtra("klmp", HourlyRecyclerAdapter.routesModel.getKlmp());
                intent.putExtra("ekm", HourlyRecyclerAdapter.routesModel.getSuvekms());
                intent.putExtra("ehrs", HourlyRecyclerAdapter.routesModel.getSuvehrs());
                getActivity().startActivity(intent);

            }
        });


        return view;
    }
}
