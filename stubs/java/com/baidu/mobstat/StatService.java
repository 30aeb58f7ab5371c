package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Baidu Mobile Stat's StatService. The analytics service is not rebuilt: nothing is
 * sent anywhere; with debug on, each event is written to the log with the channel set.
 */
public class StatService {
    private static final String TAG = "StatService";
    private static boolean debugOn;
    private static String channel;

    public static void autoTrace(Context context, boolean traceActivities, boolean traceFragments) {
        if (debugOn) {
            Log.d(TAG, "autoTrace activities=" + traceActivities + " fragments=" + traceFragments);
        }
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setAppChannel(Context context, String appChannel, boolean saveChannel) {
        channel = appChannel;
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (debugOn) {
            Log.d(TAG, "event " + eventId + " [" + label + "] channel=" + channel);
        }
    }
}
