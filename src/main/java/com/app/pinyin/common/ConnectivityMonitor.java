package com.app.pinyin.common;

import android.content.Context;
import android.os.Build;

/**
 * Holds a single process-wide watcher chosen by SDK level.
 */
public class ConnectivityMonitor {

    public static NetworkWatcher watcher = null;

    /**
     * Creates the network watcher for this API level once and starts it.
     *
     * @param context Context of app
     */
    public static void start(Context context) {
        // The watcher is created only on the first call. Every call still runs watcher.start.
        if (watcher == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                watcher = new NetworkCallbackWatcher();
            } else {
                watcher = new LegacyNetworkWatcher();
            }
        }
        watcher.start(context);
    }

}
