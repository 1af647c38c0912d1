package com.callavia.hundred.hundredcabs.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.HashMap;

/**
 * Shared helpers. context is set by CabsApplication when the app starts.
 */
public class Utils {
    public static Context context;

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showInternetConnectionNotAvailableAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Info")
                .setMessage("Internet not available, Cross check your internet connectivity and try again")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", null)
                .show();
    }

    // month is 1 to 12; the answer is its short name, e.g. "Mar".
    public static String getMonthName(int month) {
        return new DateFormatSymbols().getShortMonths()[month - 1];
    }

    // Splits the time from start to end into whole "days", "hours" and "minutes".
    public static HashMap<String, String> geDateDifference(Date start, Date end) {
        long minutes = (end.getTime() - start.getTime()) / 60000;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("days", String.valueOf(minutes / (24 * 60)));
        map.put("hours", String.valueOf(minutes / 60 % 24));
        map.put("minutes", String.valueOf(minutes % 60));
        return map;
    }
}
