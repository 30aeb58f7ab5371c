package com.common.log;

import android.util.Log;

/**
 * The app's log: messages go to android.util.Log under the tag "AppLog". A Throwable passed to
 * logError is logged with its stack trace.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(TAG, String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
