/*
 * Shows a one-way trip's three car choices with their prices. When the user taps a car's card or
 * its OK button, it starts PickUpActivity with that car's type and price plus the trip's
 * destination, GST and toll. Every value comes from the arguments Bundle read in onCreateView,
 * except the pickup city sent on, which is read at click time from OneWayFragment's static
 * spinner. The six click listeners form three identical pairs, one card and one button per car, so
 * a change to what one car sends must be made in both of its listeners.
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

import com.callavia.hundred.hundredcabs.PickUpActivity;
import com.callavia.hundred.hundredcabs.R;

public class PickCarFragment extends Fragment {
    Button sedenButtonOK,hatchbackButtonOK,suvbtn;
    TextView hatchback_text_price,seden_text_price,suv_text_price,from_to_txt;
    RelativeLayout card1, card2, card3;

    /**
     * Copies of the argument strings. A key the caller did not put in the Bundle leaves its field
     * null, and the price keys are case-sensitive: "Hatchback", "Seden" and "Suv".
     */
    String source,destination,gst,toll,hatchbackprice,sedenprice,suvprice;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_pick_car,container,false);

         // getArguments must return a Bundle here, so the fragment has to be given arguments
         // before its view is created. The Bundle is read again each time the view is recreated.
         Bundle bundle=getArguments();
             source=bundle.getString("source");
             destination=bundle.getString("destination");
             gst=bundle.getString("gst");
             toll=bundle.getString("toll");
             suvprice=bundle.getString("Suv");
             sedenprice=bundle.getString("Seden");
             hatchbackprice=bundle.getString("Hatchback");

         card1=(RelativeLayout)view.findViewById(R.id.card1);
        card2=(RelativeLayout)view.findViewById(R.id.card2);
        card3=(RelativeLayout)view.findViewById(R.id.card3);



        hatchbackButtonOK=(Button)view.findViewById(R.id.hatchbackButtonOK);
        sedenButtonOK=(Button)view.findViewById(R.id.sedenButtonOK);
        suvbtn=(Button)view.findViewById(R.id.suvbtn);

        from_to_txt =(TextView)view.findViewById(R.id.from_to_txt);
         // String concatenation turns a missing value into the text "null", so source "A" with no
         // destination displays "A To null".
         from_to_txt.setText(source+" To "+destination);

        hatchback_text_price =(TextView)view.findViewById(R.id.hatchback_text_price);
        // Prices are displayed exactly as received, with no parsing or formatting. The click
        // handlers later read this same text back from the views.
        hatchback_text_price.setText(hatchbackprice);
        seden_text_price =(TextView)view.findViewById(R.id.seden_text_price);
        seden_text_price.setText(sedenprice);
        suv_text_price =(TextView)view.findViewById(R.id.suv_text_price);
        suv_text_price.setText(suvprice);

        // card1 and hatchbackButtonOK both select "Hatchback" and send identical extras.
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),PickUpActivity.class);
                intent.putExtra("car_type", "Hatchback");
                // The price is read from the TextView rather than the hatchbackprice field, so the
                // next screen gets whatever text the view holds at click time.
                intent.putExtra("car_price", hatchback_text_price.getText().toString());
                // The source extra ignores the source argument and uses the current selection of
                // OneWayFragment's static spinner. That spinner must exist and have a selected
                // item when the tap happens, or the toString call throws.
                intent.putExtra("source",String.valueOf(OneWayFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination", destination);
                intent.putExtra("gst", gst);
                intent.putExtra("toll", toll);
                // Launched through the host activity. No result is requested, and this fragment
                // stays in place underneath.
                getActivity().startActivity(intent);
            }
        });

        hatchbackButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),PickUpActivity.class);
                intent.putExtra("car_type", "Hatchback");
                intent.putExtra("car_price",hatchback_text_price.getText().toString());
                intent.putExtra("source",String.valueOf(OneWayFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination",destination);
                intent.putExtra("gst",gst);
                intent.putExtra("toll",toll);
                getActivity().startActivity(intent);
            }
        });

        // card2 and sedenButtonOK both select "Seden" and send seden_text_price's text as the
        // price.
        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),PickUpActivity.class);
                intent.putExtra("car_type", "Seden");
                intent.putExtra("car_price", seden_text_price.getText().toString());
                intent.putExtra("source",String.valueOf(OneWayFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination",destination);
                intent.putExtra("gst",gst);
                intent.putExtra("toll",toll);
                getActivity().startActivity(intent);

            }
        });


        sedenButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),PickUpActivity.class);
                intent.putExtra("car_type", "Seden");
                intent.putExtra("car_price",seden_text_price.getText().toString());
                intent.putExtra("source",String.valueOf(OneWayFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination",destination);
                intent.putExtra("gst",gst);
                intent.putExtra("toll",toll);
                getActivity().startActivity(intent);

            }
        });


        // card3 and suvbtn both select "Suv" and send suv_text_price's text as the price.
        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),PickUpActivity.class);
                intent.putExtra("car_type", "Suv");
                intent.putExtra("car_price", suv_text_price.getText().toString());
                intent.putExtra("source",String.valueOf(OneWayFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination",destination);
                intent.putExtra("gst",gst);
                intent.putExtra("toll",toll);
                getActivity().startActivity(intent);

            }
        });


        suvbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),PickUpActivity.class);
                intent.putExtra("car_type", "Suv");
                intent.putExtra("car_price",suv_text_price.getText().toString());
                intent.putExtra("source",String.valueOf(OneWayFragment.Spn_source_city_list.getSelectedItem().toString()));
                intent.putExtra("destination",destination);
                intent.putExtra("gst",gst);
                intent.putExtra("toll",toll);
                getActivity().startActivity(intent);

            }
        });


        return view;
    }
}
