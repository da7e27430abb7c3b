// Stand-in for Crashlytics (a crash-report service, not served by any registry): writes to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /**
     * Logs only; Crashlytics records a non-fatal report.
     */
    public static void logException(Throwable error) {
        Log.e(TAG, "Non-fatal exception", error);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }
}
