package com.callavia.hundred.hundredcabs.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class CarTypeFragment extends Fragment {
    public static CarTypeFragment forTravelType(String travelType) {
        CarTypeFragment fragment = new CarTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("travel_type", travelType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
