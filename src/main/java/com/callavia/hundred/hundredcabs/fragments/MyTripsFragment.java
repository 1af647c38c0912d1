package com.callavia.hundred.hundredcabs.fragments;

import android.support.v4.app.Fragment;

public class MyTripsFragment extends Fragment {
}
