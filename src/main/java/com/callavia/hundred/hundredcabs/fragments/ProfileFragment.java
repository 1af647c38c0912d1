/*
 * Fills the profile screen with the customer's name, email and mobile number. These are read from
 * SessionManager's static preferences each time the view is created, so pref must be initialised
 * before this fragment is shown.
 */
package com.callavia.hundred.hundredcabs.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callavia.hundred.hundredcabs.R;
import com.callavia.hundred.hundredcabs.config.SessionManager;

public class ProfileFragment extends Fragment {
    TextView username,useremail,usermobile;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_fragment_profile,container,false);

       username=(TextView)view.findViewById(R.id.customer_name_txt);
        useremail=(TextView)view.findViewById(R.id.customer_email);
        usermobile=(TextView)view.findViewById(R.id.customer_contact_txt);

       // The keys must match the ones SessionManager stored. A key never stored returns the null
       // default rather than an empty string, and later changes appear only once the view is
       // recreated.
       username.setText(SessionManager.pref.getString("customer_name", null));
       useremail.setText(SessionManager.pref.getString("email", null));
       usermobile.setText(SessionManager.pref.getString("mobile_number", null));


        return view;
    }
}
