/*
 * Stand-in for the crash-reporting kit (shrunk name): keys, messages and caught exceptions go to
 * android.util.Log instead of a reporting service.
 */
package com.a.a;

import android.util.Log;

public class a_2 {
    public static final String TAG = "CrashReporting";

    public static void a(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void a(String message) {
        Log.i(TAG, message);
    }

    public static void a(Throwable throwable) {
        Log.e(TAG, "caught", throwable);
    }
}
