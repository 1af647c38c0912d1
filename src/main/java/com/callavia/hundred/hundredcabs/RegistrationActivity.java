package com.callavia.hundred.hundredcabs;

import android.support.v7.app.AppCompatActivity;

public class RegistrationActivity extends AppCompatActivity {
}
