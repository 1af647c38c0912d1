package com.callavia.hundred.hundredcabs.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in customer in shared preferences. The static pref is read directly by the
 * screens, so a SessionManager must be made (or isLoggedIn called) before they open.
 */
public class SessionManager {
    private static final String PREF_NAME = "hundredcabs_session";
    public static SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        new SessionManager(context);
        return pref.getInt("id", 0) != 0;
    }

    public void createLoginSession(int id, String customer_name, String email, String mobile_number) {
        pref.edit().putInt("id", id).putString("customer_name", customer_name)
                .putString("email", email).putString("mobile_number", mobile_number).apply();
    }
}
