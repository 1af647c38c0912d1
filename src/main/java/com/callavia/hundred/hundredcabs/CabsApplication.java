package com.callavia.hundred.hundredcabs;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.callavia.hundred.hundredcabs.listener.NetworkStateChangeListener;
import com.callavia.hundred.hundredcabs.utils.Utils;

/**
 * Gives Utils the application context that its connectivity check needs, and registers
 * NetworkStateChangeListener with the screen in front, so that its warning shows over that screen.
 * Connectivity broadcasts reach only receivers registered at run time on current SDKs.
 */
public class CabsApplication extends Application implements Application.ActivityLifecycleCallbacks {
    NetworkStateChangeListener networkStateChangeListener = new NetworkStateChangeListener();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.context = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.registerReceiver(networkStateChangeListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.unregisterReceiver(networkStateChangeListener);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
