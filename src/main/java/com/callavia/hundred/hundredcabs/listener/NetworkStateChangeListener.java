/*
 * Reacts to a broadcast by checking network availability through Utils and, when it reports none,
 * showing an alert dialog built from the broadcast's Context. onReceive also stores that Context
 * in a field, and isActivityRunning needs it to reach the activity service, so onReceive must run
 * on the same instance first. hasActiveInternetConnection works separately, making one blocking
 * HTTP request instead of asking the device.
 */
package com.callavia.hundred.hundredcabs.listener;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.callavia.hundred.hundredcabs.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class NetworkStateChangeListener extends BroadcastReceiver {
    /**
     * Only assigned in onReceive; until a broadcast arrives it is null, and isActivityRunning has
     * no Context to use.
     */
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if(!Utils.isNetworkAvailable()) {
            // The catch ignores every exception, so any failure while building or showing the
            // dialog leaves onReceive returning normally with nothing shown.
            try {
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("Info");
                alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setButton("OK",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                alertDialog.show();
            }
            catch(Exception e) {
            }
        }
    }


    public boolean hasActiveInternetConnection() {
        try {
            HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
            urlc.setRequestProperty("User-Agent", "Test");
            urlc.setRequestProperty("Connection", "close");
            // Connect and read timeouts of 4000 ms each put the worst-case wait at roughly 8
            // seconds.
            urlc.setConnectTimeout(4000);
            urlc.setReadTimeout(4000);
            urlc.connect();
            // Only status 200 counts as connected; any other status, or an IOException, yields
            // false.
            return (urlc.getResponseCode() == 200);
        } catch (IOException e) {
            Log.i("warning", "Error checking internet connection", e);
        }
        return false;
    }

    protected Boolean isActivityRunning(Class activityClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A task matches when its base activity's class name equals the given class's canonical
        // name, ignoring case.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }
}
