/*
 * Stand-in for the Flurry analytics service (its SDK is not served by any registry here): it sends
 * nothing and only logs the calls the launcher makes.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/** Entry point of the analytics service; here it only logs. */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    /** Would start a session for the given API key. */
    public static void init(Context context, String apiKey) {
        Log.d(TAG, "init " + apiKey);
    }
}
