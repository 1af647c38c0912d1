package com.callavia.hundred.hundredcabs;

import android.app.Application;

import com.callavia.hundred.hundredcabs.utils.Utils;

/**
 * Gives Utils the application context that its connectivity check needs.
 */
public class CabsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.context = this;
    }
}
