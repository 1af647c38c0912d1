package com.callavia.hundred.hundredcabs;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public class OutstationPaymentFormActivity extends AppCompatActivity {
    public static Context context;
}
