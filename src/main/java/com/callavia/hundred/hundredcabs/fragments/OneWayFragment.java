package com.callavia.hundred.hundredcabs.fragments;

import android.support.v4.app.Fragment;
import android.widget.Spinner;

public class OneWayFragment extends Fragment {
    public static Spinner Spn_source_city_list;
}
