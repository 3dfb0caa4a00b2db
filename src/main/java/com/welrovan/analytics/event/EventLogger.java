package com.welrovan.analytics.event;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service: usage events are only written to the debug log, nothing is
 * sent anywhere.
 */
public class EventLogger {

    private static final String TAG = "EventLogger";

    public static void logEvent(Context context, String event) {
        Log.d(TAG, event);
    }

    public static void logEvent(Context context, String event, String value) {
        Log.d(TAG, event + " " + value);
    }
}
