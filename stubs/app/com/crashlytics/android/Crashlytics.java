/*
 * Stand-in for the Crashlytics crash-reporting kit, which can't be had here. It accepts the calls
 * the app makes and writes them to the log; nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void setUserName(String name) {
        Log.i(TAG, "user name: " + name);
    }

    public static void setUserEmail(String email) {
        Log.i(TAG, "user email: " + email);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception logged", throwable);
    }
}
